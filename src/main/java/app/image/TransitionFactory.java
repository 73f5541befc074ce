package app.image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * Picks a transition per load, so callers can vary it by data source. Glide asks through its own
 * factory type, whether or not the resource is the first one; the answer depends on the source only.
 */
public interface TransitionFactory<R> extends com.bumptech.glide.request.transition.TransitionFactory<R> {
  /** Builds a transition for the given data source. */
  Transition<R> build(DataSource dataSource);

  @Override
  default Transition<R> build(DataSource dataSource, boolean isFirstResource) {
    return build(dataSource);
  }
}
