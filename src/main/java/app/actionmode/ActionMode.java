package app.actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Base class of an action mode displayed in place of the action bar.
 */
public abstract class ActionMode {
    /**
     * Opaque to this class; it is only stored by setTag and returned by getTag.
     */
    public Object tag;
    /**
     * Holds the value last passed to setTitleOptional. isTitleOptional reports it whether or not
     * supportsTitleOptional is true.
     */
    public boolean titleOptional;

    /**
     * Get the user-defined data associated with this action mode.
     *
     * @return the tag object
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Check if this action mode is optional with regards to displaying the title.
     *
     * <p>See {@link #setTitleOptional(boolean)} for details.</p>
     *
     * @return true if this action mode has an optional title
     */
    public boolean isTitleOptional() {
        return titleOptional;
    }

    /**
     * Check whether the title of this action mode is shown as optional.
     *
     * @return false unless a subclass reports otherwise
     */
    public boolean supportsTitleOptional() {
        return false;
    }

    /**
     * Sets the user-defined data associated with this action mode.
     * This data can be retrieved later by calling {@link #getTag()}.
     *
     * @param tag the user data object to set
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Set whether or not this action mode is optional with regards to displaying
     * the title.
     *
     * <p>See {@link #supportsTitleOptional()} for details.</p>
     *
     * @param titleOptional true to mark the title as optional
     */
    public void setTitleOptional(boolean titleOptional) {
        // The base class only records the flag. A subclass that displays a title must override
        // this to apply it, calling super so isTitleOptional stays in step.
        this.titleOptional = titleOptional;
    }

    /**
     * Finishes and closes this action mode.
     */
    public abstract void finish();

    /**
     * Returns the custom view of this action mode.
     *
     * @return custom view given to {@link #setCustomView(View)}
     */
    public abstract View getCustomView();

    /**
     * Returns the current set of action items for this mode.
     *
     * @return current menu
     */
    public abstract Menu getMenu();

    /**
     * Returns a MenuInflater with the ActionMode's context.
     *
     * @return action mode's menu inflater
     */
    public abstract MenuInflater getMenuInflater();

    /**
     * Return the current subtitle displayed in the mode.
     *
     * @return subtitle, if displayed
     */
    public abstract CharSequence getSubtitle();

    /**
     * Return the current title displayed in the mode.
     *
     * @return title, if displayed
     */
    public abstract CharSequence getTitle();

    /**
     * Finalize and update any changes made to the set of menu items.
     */
    public abstract void invalidate();

    /**
     * Sets a custom view in the action mode.
     */
    public abstract void setCustomView(View view);

    /**
     * Sets the current action mode's subtitle.
     *
     * @param resId the desired subtitle resource id
     */
    public abstract void setSubtitle(int resId);

    /**
     * Sets the current action mode's subtitle.
     *
     * @param subtitle the desired subtitle
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * Sets the current action mode's title.
     *
     * @param resId the desired title resource id
     */
    public abstract void setTitle(int resId);

    /**
     * Sets the current action mode's title.
     *
     * @param title the desired title
     */
    public abstract void setTitle(CharSequence title);

    /**
     * Receives the lifecycle events of a mode. Each method is given the mode, so one callback can
     * serve several modes.
     */
    public interface ActionModeCallback {

        /**
         * Called when the action mode is being started. Items to be
         * made available are added to the specified menu.
         *
         * @param mode {@link ActionMode} action mode being created
         * @param menu {@link Menu} menu used to populate action buttons
         * @return the callback's result
         */
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        /**
         * Called to refresh an action mode's action menu whenever it is invalidated.
         *
         * @param mode {@link ActionMode} action mode being prepared
         * @param menu {@link Menu} menu used to populate action buttons
         * @return the callback's result
         */
        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        /**
         * Called to report a user click on an action button.
         *
         * @param mode {@link ActionMode} action mode
         * @param item {@link MenuItem} represented menu item that was clicked
         * @return the callback's result
         */
        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        /**
         * Called to inform the callback that the action mode is being destroyed.
         *
         * @param mode {@link ActionMode} action mode being destroyed
         */
        void onDestroyActionMode(ActionMode mode);
    }
}
