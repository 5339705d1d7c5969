/*
 * Binds a ConstraintLayout menu root to its delete, edit and frequent texts. inflate builds the
 * menu layout unattached and adds it to the parent only when asked, then calls bind. bind looks up
 * the three texts in that order, throws with the resource name of the first one missing, and
 * otherwise passes them to the private constructor. The public fields and getRoot give callers the
 * texts and the root.
 */
package com.jaltatia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.vpn.R;

public final class ResourceUserDefinedItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView frequentText;

  private ResourceUserDefinedItemMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView deleteText, @NonNull TextView editText, @NonNull TextView frequentText) {
    this.rootLayout = rootLayout;
    this.deleteText = deleteText;
    this.editText = editText;
    this.frequentText = frequentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ResourceUserDefinedItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceUserDefinedItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated menu view itself, and attaching is done separately
    // by addView.
    View root = inflater.inflate(R.layout.resource_user_defined_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceUserDefinedItemMenuBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A null at any step breaks out of this labeled block before the constructor is reached,
    // leaving id on the failed lookup.
    missingId: {
      id = R.id.user_defined_item_menu_delete_tv;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.user_defined_item_menu_edit_tv;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.user_defined_item_menu_frequent_tv;
      TextView frequentText = rootView.findViewById(id);
      if (frequentText == null) {
        break missingId;
      }

      // The root is cast only after all three texts are found, so a root of another type throws
      // ClassCastException here.
      return new ResourceUserDefinedItemMenuBinding((ConstraintLayout) rootView, deleteText,
          editText, frequentText);
    }
    // For example, if only the frequent text is missing, the delete and edit lookups have passed.
    // id then holds the frequent text's ID, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
