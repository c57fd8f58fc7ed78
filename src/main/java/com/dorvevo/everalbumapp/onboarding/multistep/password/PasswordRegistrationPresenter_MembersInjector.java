/*
 * Assigns the presenter's five dependency fields from providers in one injectMembers call. The
 * provider names differ from the target fields: analyticsProvider fills analyticsTracker and
 * userStoreProvider fills dispatcher. Both scheduler providers share the type Provider<Scheduler>,
 * so only their argument position keeps the io and main schedulers apart, and swapping them would
 * still compile.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.password;

import dagger.MembersInjector;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import javax.inject.Provider;
import rx.Scheduler;

public final class PasswordRegistrationPresenter_MembersInjector implements MembersInjector<PasswordRegistrationPresenter> {
  private final Provider<AppSettings> analyticsProvider;

  private final Provider<Dispatcher> userStoreProvider;

  private final Provider<EventBus> userActionsProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public PasswordRegistrationPresenter_MembersInjector(Provider<AppSettings> analyticsProvider, Provider<Dispatcher> userStoreProvider, Provider<EventBus> userActionsProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {  
    // Each assert runs only with JVM assertions enabled; otherwise a null provider shows up as a
    // NullPointerException in injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert userActionsProvider != null;
    this.userActionsProvider = userActionsProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * The factory forwards to the constructor with its arguments in the same order.
   */
  public static MembersInjector<PasswordRegistrationPresenter> create(Provider<AppSettings> analyticsProvider, Provider<Dispatcher> userStoreProvider, Provider<EventBus> userActionsProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {  
      return new PasswordRegistrationPresenter_MembersInjector(analyticsProvider, userStoreProvider, userActionsProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(PasswordRegistrationPresenter instance) {  
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether instances are shared depends on the
    // providers' scopes.
    instance.analyticsTracker = analyticsProvider.get();
    instance.dispatcher = userStoreProvider.get();
    instance.userActions = userActionsProvider.get();
    instance.ioScheduler = ioSchedulerProvider.get();
    instance.mainScheduler = mainSchedulerProvider.get();
  }
}
