/*
 * Feeds the direction rows of the settings dialog's list and tracks which row index is selected.
 * Each bind gives the row holder a callback that, on click, stores the clicked position, reports
 * it through Listener and rebinds every row so only the new choice is highlighted.
 */
package com.fensanix.features.lines.ui.legacy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.lines.DirectionObject;
import com.fensanix.moose.R;

import java.util.List;

class TimetableSettingsDirectionAdapter extends RecyclerView.Adapter<TimetableSettingsViewHolder> {

    private final List<DirectionObject> directions;
    private final Context context;

    /**
     * Starts at the dialog's default; if that index is outside the list, no row is highlighted
     * until the first click.
     */
    private int currentDirectionChoice;
    private final Listener listener;


    public interface Listener {
        void onDirectionChanged(int directionChoice);
    }

    TimetableSettingsDirectionAdapter(Context context, List<DirectionObject> directions,
                                      int defaultDirectionChoice, Listener listener) {
        this.context = context;
        this.directions = directions;
        this.currentDirectionChoice = defaultDirectionChoice;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TimetableSettingsViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View timetableSettingsItemView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_date_time_picker_include_timetable_direction, parent, false);
        return new TimetableSettingsViewHolder(timetableSettingsItemView);
    }

    @Override
    public void onBindViewHolder(TimetableSettingsViewHolder holder, int position) {
        // The callback's position parameter shadows the bind position, so the stored choice is the
        // one read at click time.
        holder.setDirection(directions.get(position), position == currentDirectionChoice, new
                TimetableSettingsViewHolder.Listener() {
            @Override
            public void positionSelected(int position) {
                currentDirectionChoice = position;
                listener.onDirectionChanged(currentDirectionChoice);
                // Rebinding the whole set is what repaints the previously selected row back to the
                // normal colour.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return directions.size();
    }


}
