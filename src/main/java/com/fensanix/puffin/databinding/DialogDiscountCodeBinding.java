/*
 * Gives typed access to the views of the discount-code dialog layout: two buttons, a text input, a
 * title and the title's container. inflate creates the view tree detached and adds it to a parent
 * only when asked, then passes the root to bind. bind finds each child by ID in a fixed order and
 * casts the root to RelativeLayout. If a child is missing, bind stops at the first one absent and
 * throws an exception naming its resource.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDiscountCodeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialButton buttonNegative;

  public final MaterialButton buttonPositive;

  public final EditText discountInput;

  public final TextView title;

  public final FrameLayout titleContainer;

  private DialogDiscountCodeBinding(RelativeLayout rootView,
      MaterialButton buttonNegative, MaterialButton buttonPositive,
      EditText discountInput, TextView title,
      FrameLayout titleContainer) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.discountInput = discountInput;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogDiscountCodeBinding inflate(LayoutInflater inflater) {
    // Without a parent, the dialog view comes back unattached, and the caller decides where
    // getRoot() is placed.
    return inflate(inflater, null, false);
  }

  public static DialogDiscountCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the dialog root itself, which bind requires; attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.dialog_discount_code, parent, false);
    if (attachToParent) {
      // This fails if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDiscountCodeBinding bind(View rootView) {
    // Each lookup first stores its ID in id, so when a lookup returns null the break leaves id set
    // to the missing view's resource.
    int id;
    missingId: {
      id = R.id.button_negative;
      MaterialButton buttonNegative = rootView.findViewById(id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      MaterialButton buttonPositive = rootView.findViewById(id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.discount_input;
      EditText discountInput = rootView.findViewById(id);
      if (discountInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // If the layout root is not a RelativeLayout, this cast throws ClassCastException after all
      // children have been found.
      return new DialogDiscountCodeBinding((RelativeLayout) rootView, buttonNegative,
          buttonPositive, discountInput, title, titleContainer);
    }
    // getResourceName turns the numeric ID into a readable package:id/name string, for example
    // ending in id/discount_input when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
