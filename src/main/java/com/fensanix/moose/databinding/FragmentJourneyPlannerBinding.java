/*
 * Collects the views of a FrameLayout-rooted journey planner layout: from and to text fields with
 * their frames and buttons, a switch image, date settings, a find-journey button, a GPS prompt
 * with its enable button, a map container, two button layouts and a progress bar. inflate builds
 * the tree, and bind finds all sixteen views by id in one pass, so callers read fields instead of
 * repeating lookups.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/** View binding for layout fragment_journey_planner. */
public final class FragmentJourneyPlannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView dateSettings;

  @NonNull
  public final LinearLayout dateSettingsContainer;

  @NonNull
  public final Button findJourney;

  @NonNull
  public final Button fromButton;

  /**
   * Declared as TextView, so only TextView methods are reachable through this field, whatever
   * subclass the layout uses.
   */
  @NonNull
  public final TextView fromEditText;

  @NonNull
  public final FrameLayout fromEditTextFrame;

  @NonNull
  public final LinearLayout gpsContainer;

  @NonNull
  public final Button gpsEnableButton;

  @NonNull
  public final ImageView journeyPlannerSwitch;

  /**
   * Typed as a plain FrameLayout; this binding puts nothing into it.
   */
  @NonNull
  public final FrameLayout map;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button toButton;

  @NonNull
  public final TextView toEditText;

  @NonNull
  public final FrameLayout toEditTextFrame;

  /**
   * Private, so bind is the only way to build one and every field comes from the same root.
   */
  private FragmentJourneyPlannerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonContainer, @NonNull LinearLayout buttonLayout, @NonNull TextView dateSettings, @NonNull LinearLayout dateSettingsContainer, @NonNull Button findJourney, @NonNull Button fromButton, @NonNull TextView fromEditText, @NonNull FrameLayout fromEditTextFrame, @NonNull LinearLayout gpsContainer, @NonNull Button gpsEnableButton, @NonNull ImageView journeyPlannerSwitch, @NonNull FrameLayout map, @NonNull ProgressBar progressBar, @NonNull Button toButton, @NonNull TextView toEditText, @NonNull FrameLayout toEditTextFrame) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonLayout = buttonLayout;
    this.dateSettings = dateSettings;
    this.dateSettingsContainer = dateSettingsContainer;
    this.findJourney = findJourney;
    this.fromButton = fromButton;
    this.fromEditText = fromEditText;
    this.fromEditTextFrame = fromEditTextFrame;
    this.gpsContainer = gpsContainer;
    this.gpsEnableButton = gpsEnableButton;
    this.journeyPlannerSwitch = journeyPlannerSwitch;
    this.map = map;
    this.progressBar = progressBar;
    this.toButton = toButton;
    this.toEditText = toEditText;
    this.toEditTextFrame = toEditTextFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyPlannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // explicit addView then attaches it, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_journey_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyPlannerBinding bind(@NonNull View rootView) {
    // findViewById searches the whole tree under rootView, so each view may be nested anywhere,
    // and the order of these lookups has no effect on the result.
    LinearLayout buttonContainer = rootView.findViewById(R.id.button_container);
    LinearLayout buttonLayout = rootView.findViewById(R.id.button_layout);
    TextView dateSettings = rootView.findViewById(R.id.date_settings);
    LinearLayout dateSettingsContainer = rootView.findViewById(R.id.date_settings_container);
    Button findJourney = rootView.findViewById(R.id.find_journey);
    Button fromButton = rootView.findViewById(R.id.from_button);
    TextView fromEditText = rootView.findViewById(R.id.from_edit_text);
    FrameLayout fromEditTextFrame = rootView.findViewById(R.id.from_edit_text_frame);
    LinearLayout gpsContainer = rootView.findViewById(R.id.gps_container);
    Button gpsEnableButton = rootView.findViewById(R.id.gps_enable_button);
    ImageView journeyPlannerSwitch = rootView.findViewById(R.id.journey_planner_switch);
    FrameLayout map = rootView.findViewById(R.id.map);
    // The progress_bar id is shared with the departure board layout, but the lookup is scoped to
    // this root, so only this tree's view is found.
    ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    Button toButton = rootView.findViewById(R.id.to_button);
    TextView toEditText = rootView.findViewById(R.id.to_edit_text);
    FrameLayout toEditTextFrame = rootView.findViewById(R.id.to_edit_text_frame);
    // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
    return new FragmentJourneyPlannerBinding((FrameLayout) rootView, buttonContainer, buttonLayout, dateSettings, dateSettingsContainer, findJourney, fromButton, fromEditText, fromEditTextFrame, gpsContainer, gpsEnableButton, journeyPlannerSwitch, map, progressBar, toButton, toEditText, toEditTextFrame);
  }
}
