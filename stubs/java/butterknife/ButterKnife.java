/*
 * Stand-in that joins the two ButterKnife versions that the app's code calls, which cannot share
 * one class path (both are served, under the same class names): 8.8.1's binding entry points,
 * which run the generated X_ViewBinding classes, and 7's Finder and ViewBinder types, which the
 * older generated X$$ViewBinder classes implement. bind() runs whichever binder a class has.
 * Written from the callers; it replaces 8.8.1's butterknife.ButterKnife (tools/android-prepare.sh).
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

public final class ButterKnife {

    private ButterKnife() {
    }

    /** ButterKnife 7's binder, generated as X$$ViewBinder. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** ButterKnife 7's view finder, by the kind of source that holds the views. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        protected abstract View findView(Object source, int id);

        public abstract Context getContext(Object source);

        @SafeVarargs
        public static <T> List<T> listOf(T... views) {
            return Arrays.asList(views);
        }

        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who
                        + " was not found.");
            }
            return view;
        }

        public View findOptionalView(Object source, int id, String who) {
            return findView(source, id);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            try {
                return (T) view;
            } catch (ClassCastException e) {
                throw new IllegalStateException("View with ID " + id + " for " + who
                        + " was of the wrong type.", e);
            }
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, Finder.VIEW, target);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView(), Finder.DIALOG, target);
    }

    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source.getWindow().getDecorView(), Finder.ACTIVITY, source);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source.getWindow().getDecorView(), Finder.DIALOG, source);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, View root, Finder finder, Object source) {
        // Constructors are looked up again on every bind and never cached, whereas 8.8.1 keeps the
        // binding constructors it has found in a map.
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android.")
                && !cls.getName().startsWith("java."); cls = cls.getSuperclass()) {
            try {
                // When a _ViewBinding class lacks the (target, View) constructor, 8.8.1 throws,
                // but this code treats it like a missing class and goes on to the 7 binder. Where
                // 8.8.1 rethrows an unchecked exception from the constructor unchanged, this code
                // wraps every failure in a RuntimeException.
                Constructor<?> constructor = Class.forName(cls.getName() + "_ViewBinding")
                        .getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(target, root);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // no 8.8.1 binding here: look for a 7 binder
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind views for " + target.getClass().getName(),
                        e.getCause() != null ? e.getCause() : e);
            }
            try {
                final ViewBinder<Object> binder = (ViewBinder<Object>) Class.forName(cls.getName() + "$$ViewBinder")
                        .newInstance();
                binder.bind(finder, target, source);
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        binder.unbind(target);
                    }
                };
            } catch (ClassNotFoundException e) {
                // neither: try the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }
}
