/*
 * Hands an EmailRegistrationPresenter its four dependencies: the settings strings, the email-check
 * service and two schedulers. Each comes from its own Provider. The constructor and create() only
 * keep the providers, and nothing is fetched until injectMembers() runs, which assigns each field
 * from one get() call.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.email;

import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.config.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class EmailRegistrationPresenter_MembersInjector
    implements MembersInjector<EmailRegistrationPresenter> {
  private final Provider<AppSettings> stringsProvider;

  private final Provider<EvernetApi> emailServiceProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public EmailRegistrationPresenter_MembersInjector(
      Provider<AppSettings> stringsProvider,
      Provider<EvernetApi> emailServiceProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    // Each assert runs only when assertions are enabled. Without them, a null provider is stored
    // and fails later at get().
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert emailServiceProvider != null;
    this.emailServiceProvider = emailServiceProvider;
    assert observeSchedulerProvider != null;
    this.observeSchedulerProvider = observeSchedulerProvider;
    assert subscribeSchedulerProvider != null;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  public static MembersInjector<EmailRegistrationPresenter> create(
      Provider<AppSettings> stringsProvider,
      Provider<EvernetApi> emailServiceProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new EmailRegistrationPresenter_MembersInjector(
        stringsProvider, emailServiceProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  @Override
  public void injectMembers(EmailRegistrationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two schedulers come from separate providers, so observeScheduler and subscribeScheduler
    // can differ. The presenter subscribes on one and delivers results on the other.
    instance.strings = stringsProvider.get();
    instance.emailService = emailServiceProvider.get();
    instance.observeScheduler = observeSchedulerProvider.get();
    instance.subscribeScheduler = subscribeSchedulerProvider.get();
  }
}
