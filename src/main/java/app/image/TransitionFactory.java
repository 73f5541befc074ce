package app.image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * Picks a transition per load, so callers can vary it by data source.
 */
public interface TransitionFactory<R> {
  /** Builds a transition for the given data source. */
  Transition<R> build(DataSource dataSource);
}
