/*
 * Wraps the inflated question-screen root: the constructor looks up each view once by id into a
 * public final field. The included toolbar is handed to LockerToolbarBinding.bind, so its views
 * are reached through that nested binding. The ViewDataBinding overrides track nothing and bind
 * nothing, so callers only read the fields.
 */
package com.beldezo.app.security.applocker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beldezo.app.security.applocker.R;

/**
 * Binding of layout activity_question, written by hand in the form the data-binding compiler
 * generates (no variables, one field per view with an id; the included toolbar has its own).
 */
public class ActivityQuestionBinding extends ViewDataBinding {

    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final TextView questionExplain;
    @NonNull
    public final Spinner questionSpanner;
    @NonNull
    public final EditText questionSpannerAnswer;
    @NonNull
    public final TextView questionTitle;
    @NonNull
    public final LockerToolbarBinding toolbar;

    public ActivityQuestionBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields the base class tracks; with none, onFieldChange
        // has nothing to report.
        super(bindingComponent, root, 0);
        negativeButton = root.findViewById(R.id.negative_button);
        positiveButton = root.findViewById(R.id.positive_button);
        questionExplain = root.findViewById(R.id.question_explain);
        questionSpanner = root.findViewById(R.id.question_spanner);
        questionSpannerAnswer = root.findViewById(R.id.question_spanner_answer);
        questionTitle = root.findViewById(R.id.question_title);
        // bind gets the include's root found by R.id.toolbar and looks up arrow_back and
        // toolbar_title only inside it; if that id is absent, findViewById gives null and bind
        // throws on it.
        toolbar = LockerToolbarBinding.bind(root.findViewById(R.id.toolbar));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False reports that no change was handled, as no field is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False tells the caller that this layout has no variable with that id.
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
        // False means executePendingBindings finds no work, which matches the empty
        // executeBindings.
        return false;
    }
}
