package lifetime.android.lifetime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 */
public class CustSupportFragment extends Fragment {


    public CustSupportFragment() {
        // Required empty public constructor
    }


    /**
     * attachToRoot is false because the fragment manager attaches the view. container only
     * supplies layout params.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cust_support, container, false);
    }


}
