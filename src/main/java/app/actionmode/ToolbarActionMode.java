/*
 * Implements an action mode on top of an ActionBarContextView. Title, subtitle, custom view and
 * title-optional state are forwarded to that view, while the action items live in a MenuBuilder
 * that reports back to this object. A menu item selection goes to the callback's
 * onActionItemClicked. A menu mode change re-runs onPrepareActionMode through invalidate and then
 * opens the overflow. finish delivers onDestroyActionMode at most once.
 */
package app.actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {
    /**
     * Weak, so this mode does not by itself keep the custom view alive. It is null when
     * setCustomView was never called or was given null, and getCustomView then returns null, as it
     * also does once the view has been collected.
     */
    public WeakReference customViewRef;
    public Context context;
    public ActionBarContextView toolbarView;
    public MenuBuilder menu;
    /**
     * Set by the first finish call; every later call returns early.
     */
    public boolean finished;
    public ActionMode.ActionModeCallback callback;
    public boolean titleOptional2;

    public ToolbarActionMode(Context context,
                             ActionBarContextView toolbarView,
                             ActionMode.ActionModeCallback callback,
                             boolean top) {
        this.context = context;
        this.toolbarView = toolbarView;
        this.callback = callback;
        // Built on the toolbar view's context rather than the context argument. Items default to
        // SHOW_AS_ACTION_IF_ROOM, so added items show as buttons when there is room.
        MenuBuilder menu = new MenuBuilder(toolbarView.getContext())
                .setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Routes item selection and menu mode changes from the menu to onMenuItemSelected and
        // onMenuModeChange below.
        menu.setCallback(this);
        this.menu = menu;

        titleOptional2 = top;
    }

    @Override
    public boolean supportsTitleOptional() {
        // Reads the view's state instead of the base class field.
        return toolbarView.isTitleOptional();
    }

    @Override
    public void setTitleOptional(boolean value) {
        // The base field, read by isTitleOptional, is kept in step with the value handed to the
        // view.
        super.setTitleOptional(value);
        toolbarView.setTitleOptional(value);
    }

    @Override
    public View getCustomView() {
        return (null != customViewRef) ? (View) customViewRef.get()
                : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getSubtitle() {
        return toolbarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return toolbarView.getTitle();
    }

    @Override
    public void invalidate() {
        // Hands the callback the same menu instance created in the constructor, so it can edit the
        // items in place.
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void setSubtitle(int resId) {
        // Resolves the resource with the mode's context, then uses the CharSequence overload, so
        // both overloads end in toolbarView.setSubtitle.
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarView.setTitle(title);
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }

        finished = true;
        // The flag is set before the callback runs, so a finish call made from inside
        // onDestroyActionMode returns at once instead of recursing.
        callback.onDestroyActionMode(this);
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is made on each call, on the toolbar view's context like the menu.
        return new androidx.appcompat.view.SupportMenuInflater(toolbarView.getContext());
    }

    @Override
    public void setCustomView(View view) {
        toolbarView.setCustomView(view);
        customViewRef = (view != null) ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        toolbarView.setSubtitle(subtitle);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The callback's answer tells the menu whether the click was handled.
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Refreshes the items first, so the overflow opens on the callback's current menu.
        invalidate();
        toolbarView.showOverflowMenu();
    }
}
