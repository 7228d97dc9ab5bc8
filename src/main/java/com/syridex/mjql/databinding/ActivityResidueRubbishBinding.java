/*
 * Holds direct references to the views of the activity_residue_rubbish layout, each found once by
 * id in the constructor. It declares no binding variables, so every ViewDataBinding hook does
 * nothing: setVariable accepts no variable, nothing is ever pending and executeBindings does no
 * work.
 */
package com.syridex.mjql.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;

/**
 * Binding of layout activity_residue_rubbish, written by hand in the form the data-binding
 * compiler generates (no variables, one field per view with an id).
 */
public class ActivityResidueRubbishBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;
    @NonNull
    public final Button btnAction;
    @NonNull
    public final TextView parentTitle;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CheckBox selectAll;
    @NonNull
    public final TextView txtScanner;

    public ActivityResidueRubbishBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields; there are none, which fits onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        // The root passed in must be the inflated activity_residue_rubbish layout, because each
        // field is looked up by that layout's ids.
        back = root.findViewById(R.id.back);
        btnAction = root.findViewById(R.id.btn_action);
        parentTitle = root.findViewById(R.id.parent_title);
        recyclerView = root.findViewById(R.id.recycler_view);
        selectAll = root.findViewById(R.id.select_all);
        txtScanner = root.findViewById(R.id.txt_scanner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells callers that this binding does not know the variable id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
