package androidx.databinding;

import android.view.View;

import com.syridex.mjql.databinding.ActivityResidueRubbishBinding;
import com.beldezo.app.security.applocker.databinding.ActivityQuestionBinding;

import java.util.Collections;
import java.util.List;

/**
 * Stands for the mapper the data-binding compiler generates, written by hand as no annotation
 * processor runs in this build: DataBindingUtil asks it for the binding class of each
 * data-binding layout (activity_residue_rubbish, activity_question).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == com.syridex.mjql.R.layout.activity_residue_rubbish) {
            return new ActivityResidueRubbishBinding(component, view);
        }
        if (layoutId == com.beldezo.app.security.applocker.R.layout.activity_question) {
            return new ActivityQuestionBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
