/*
 * Binds four switches to four checked flags. Each setter stores its flag, sets a dirty bit and
 * calls g() and s(). l() takes the dirty bits and copies each flag whose bit is set to its switch.
 * p() sets bit 0x10, which every switch's mask includes, so one pass copies all four flags.
 */
package app.sales.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class SwitchGroupBinding extends SwitchesBaseBinding {

	/**
	 * Starts with every bit set, but p() in the constructor replaces it with 16.
	 */
	public long dirtyFlags = -1;

	private boolean firstChecked, secondChecked, thirdChecked, fourthChecked;

	public SwitchGroupBinding(androidx.databinding.c_2 bindingComponent, View root) {
		// the views are mapped once and handed on to the constructor below
		this(bindingComponent, root, ViewDataBinding.r(bindingComponent,
				root,
				5,
				null,
				null));
	}

	private SwitchGroupBinding(androidx.databinding.c_2 bindingComponent, View root, Object[] bindings) {
		// The third switch comes from slot 4 and the fourth from slot 3; the root ConstraintLayout
		// is slot 0.
		super(bindingComponent, root, (Switch) bindings[1], (Switch) bindings[2], (Switch) bindings[4], (Switch) bindings[3]);
		((ConstraintLayout) bindings[0]).setTag(null);
		firstSwitch.setTag(null);
		secondSwitch.setTag(null);
		thirdSwitch.setTag(null);
		fourthSwitch.setTag(null);
		root.setTag(com.xbox_deals.sales.R.id.dataBinding, this);
		p();
    }

	@Override
	public final void l() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			// The flags are read and cleared under the lock, so a setter that runs during this
			// pass sets a fresh bit for the next pass and is not lost.
			this.dirtyFlags = 0;
		}
        boolean thirdChecked = this.thirdChecked;
        boolean secondChecked = this.secondChecked;
        boolean fourthChecked = this.fourthChecked;
        boolean firstChecked = this.firstChecked;

        // 0x18 is the firstChecked bit 0x8 plus the full-rebind bit 0x10; for example, flags 0x8
        // give 0x8 & 0x18 = 0x8, so only this switch and no other is updated.
        if ((dirtyFlags & 0x18L) != 0) {
			CompoundButton button = this.firstSwitch;
			// setChecked is called only when the state really changes.
			if (button.isChecked() != firstChecked) {
				button.setChecked(firstChecked);
			}
		}
		if ((dirtyFlags & 0x12L) != 0) {
			CompoundButton button = this.secondSwitch;
			if (button.isChecked() != secondChecked) {
				button.setChecked(secondChecked);
			}
		}
		// 0x14 means the fourthChecked bit 0x4 plus 0x10, so this switch, the third one, follows
		// fourthChecked.
		if ((dirtyFlags & 0x14L) != 0) {
			CompoundButton button = this.thirdSwitch;
			if (button.isChecked() != fourthChecked) {
				button.setChecked(fourthChecked);
			}
		}
		// 0x11 means the thirdChecked bit 0x1 plus 0x10, so the fourth switch follows
		// thirdChecked.
		if ((dirtyFlags & 0x11L) != 0) {
			CompoundButton button = this.fourthSwitch;
			if (button.isChecked() != thirdChecked) {
				button.setChecked(thirdChecked);
			}
		}
	}
	@Override
	public final boolean o() {
		synchronized(this) {
			// Any bit left set, including the starting -1, counts as a pending binding.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void p() {
		synchronized(this) {
			dirtyFlags = 16;
		}
		s();
	}

	@Override
	public final void setFirstChecked(boolean firstChecked) {
		this.firstChecked = firstChecked;
		synchronized(this) {
			// Bit 0x8 is the one the first switch's mask 0x18 tests in l().
			dirtyFlags |= 8;
		}
		g();
		super.s();
	}
	@Override
	public final void setSecondChecked(boolean secondChecked) {
		this.secondChecked = secondChecked;
		synchronized(this) {
			dirtyFlags |= 2;
		}
		g();
		super.s();
	}
	@Override
	public final void setThirdChecked(boolean thirdChecked) {
		this.thirdChecked = thirdChecked;
		synchronized(this) {
			dirtyFlags |= 1;
		}
		g();
		super.s();
	}
	@Override
	public final void setFourthChecked(boolean fourthChecked) {
		this.fourthChecked = fourthChecked;
		synchronized(this) {
			dirtyFlags |= 4;
		}
		g();
		super.s();
	}
	// flag mapping
		// flag 0 (0x1L): thirdChecked
		// flag 1 (0x2L): secondChecked
		// flag 2 (0x4L): fourthChecked
		// flag 3 (0x8L): firstChecked
		// flag 4 (0x10L): null
}
