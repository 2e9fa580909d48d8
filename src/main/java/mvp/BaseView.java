package mvp;

/**
 * Marker for the views that presenters bind. Hosts pass themselves as the view, so each screen's
 * view interface extends this one.
 */
public interface BaseView {
}
