/*
 * Runs an action mode that hands its title, subtitle and custom view to an ActionBarContextView
 * and its events to an ActionModeCallback. The constructor builds the mode's own menu on the
 * context view's context and stores this mode in that menu. Menu callbacks come back through a()
 * for item clicks and b() for other menu events. invalidate() asks the callback to prepare the
 * menu again, and finish() sends the destroy event to the callback.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class StandaloneActionMode extends ActionMode implements androidx.appcompat.view.menu.f_2.a_2 {

	public final Context context;

	public final ActionBarContextView contextView;

	public final ActionModeCallback callback;

	public final androidx.appcompat.view.menu.f_2 menu;

	public WeakReference<View> customViewRef;

	public boolean finished;

	public StandaloneActionMode(Context context, ActionBarContextView contextView, ActionModeCallback callback) {
		super();
		this.context = context;
		this.contextView = contextView;
		this.callback = callback;
		// Built on the context view's context, not on the context passed in.
		androidx.appcompat.view.menu.f_2 menu = new androidx.appcompat.view.menu.f_2(contextView.getContext());
		menu.l = 1;
		this.menu = menu;
		this.menu.e = this;
    }

	@Override
	public final void b(androidx.appcompat.view.menu.f_2 menu) {
		this.invalidate();
		androidx.appcompat.widget.c_2 menuView = this.contextView.x;
		if (menuView != null) {
			menuView.n();
		}
    }

	@Override
	public final void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
		this.contextView.setTitleOptional(titleOptional);
    }

	@Override
	public final boolean a(androidx.appcompat.view.menu.f_2 menu, MenuItem item) {
		return callback.onActionItemClicked(this, item);
	}

	@Override
	public final void finish() {
		// Guard so that onDestroyActionMode reaches the callback at most once, however many times
		// finish() is called.
		if (finished) {
			return;
		}
		finished = true;
		callback.onDestroyActionMode(this);
	}

	@Override
	public final View getCustomView() {
		// Read into a local once, so the null check and the get() use the same reference.
		WeakReference<View> customViewRef = this.customViewRef;
		// Returns null when no view was set, when null was set, or when the view has since been
		// garbage collected.
		return customViewRef != null ? customViewRef.get() : null;
	}

	@Override
	public final androidx.appcompat.view.menu.f_2 getMenu() {
		return this.menu;
	}

	@Override
	public final MenuInflater getMenuInflater() {
		// Builds a new inflater on every call, using the context view's context.
		return new ActionModeMenuInflater(contextView.getContext());
	}

	@Override
	public final CharSequence getSubtitle() {
		return contextView.getSubtitle();
	}

	@Override
	public final CharSequence getTitle() {
		return contextView.getTitle();
	}

	@Override
	public final void invalidate() {
		androidx.appcompat.view.menu.f_2 menu = this.menu;
		callback.onPrepareActionMode(this, menu);
	}

	@Override
	public final boolean isTitleOptional() {
		// Reads the flag from the context view, not from this object's titleOptional field.
		return contextView.N;
	}

	@Override
	public final void setCustomView(View view) {
		this.contextView.setCustomView(view);
        // Only a weak reference is kept, so this mode does not keep the view alive; setting null
        // clears it.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
	}

	@Override
	public final void setSubtitle(int resId) {
		// Resolves the string through the context given to the constructor, then uses the
		// CharSequence overload.
		this.setSubtitle(context.getString(resId));
	}

	@Override
	public final void setSubtitle(CharSequence subtitle) {
		this.contextView.setSubtitle(subtitle);
	}

	@Override
	public final void setTitle(int resId) {
		this.setTitle(context.getString(resId));
	}

	@Override
	public final void setTitle(CharSequence title) {
		this.contextView.setTitle(title);
	}
}
