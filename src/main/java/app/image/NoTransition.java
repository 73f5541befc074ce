package app.image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/** A {@link Transition} that does not perform any action and immediately returns <em>false</em>. */
public final class NoTransition<R> implements Transition<R> {
    /**
     * One shared instance serves every type R, since it holds no state.
     */
    public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();
    public static final NoTransitionFactory NO_TRANSITION_FACTORY = new NoTransitionFactory<>();

    @Override
    public final boolean transition(R data, Transition.ViewAdapter adapter) {
        // False leaves the caller to set the resource on the target directly, with no animation.
        return false;
    }

    /** A factory that produces {@link NoTransition}. */
    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        @SuppressWarnings("unchecked")
        public final Transition<R> build(DataSource dataSource) {
            // The unchecked cast holds because transition never uses R.
            return (Transition<R>) NO_TRANSITION;
        }
    }
}
