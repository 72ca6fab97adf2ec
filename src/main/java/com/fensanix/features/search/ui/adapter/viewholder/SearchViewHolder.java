/*
 * Shared base for search rows; the package-private constructor limits subclasses to this package.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SearchViewHolder extends RecyclerView.ViewHolder {
    SearchViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
