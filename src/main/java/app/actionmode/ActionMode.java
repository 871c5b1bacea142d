/*
 * Declares an action mode: a titled, menu-bearing mode with a callback that gets create, prepare,
 * item-click and destroy events. Subclasses keep title, subtitle, custom view and menu, and decide
 * how invalidate() and finish() reach the callback.
 */
package app.actionmode;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {

	public interface ActionModeCallback {

		public abstract boolean onCreateActionMode(ActionMode mode, androidx.appcompat.view.menu.f_2 menu);

		public abstract boolean onPrepareActionMode(ActionMode mode, androidx.appcompat.view.menu.f_2 menu);

		public abstract boolean onActionItemClicked(ActionMode mode, MenuItem item);

		public abstract void onDestroyActionMode(ActionMode mode);
	}

	/**
	 * Free-form value for callers; the shown subclasses never read it.
	 */
	public Object tag;

	/**
	 * Set by setTitleOptional in StandaloneActionMode, but that class's isTitleOptional reads its
	 * answer from the context view, not from this field.
	 */
	public boolean titleOptional;

	public abstract void setTitle(CharSequence title);

	public abstract void setTitle(int resId);

	public abstract void setSubtitle(CharSequence subtitle);

	public abstract void setSubtitle(int resId);

	public abstract CharSequence getTitle();

	public abstract CharSequence getSubtitle();

	public abstract void setCustomView(View view);

	public abstract void invalidate();

	public abstract void finish();

	public abstract androidx.appcompat.view.menu.f_2 getMenu();

	public abstract MenuInflater getMenuInflater();

	public abstract View getCustomView();

	public abstract void setTitleOptional(boolean titleOptional);

	public abstract boolean isTitleOptional();
}
