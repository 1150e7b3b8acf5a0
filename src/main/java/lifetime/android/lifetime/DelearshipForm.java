package lifetime.android.lifetime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 */
public class DelearshipForm extends Fragment {

    public DelearshipForm() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_delearship_form, container, false);
    }

}
