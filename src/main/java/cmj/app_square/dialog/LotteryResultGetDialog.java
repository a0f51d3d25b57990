/*
 * A dialog fragment that shows a fixed layout and closes itself when its close text is tapped; it
 * holds no state and takes no arguments.
 */
package cmj.app_square.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cmj.app_square.R;

/**
 * Told on the detail page of a draw that is on: the draw is taken by shaking, and a prize is found
 * under the member's prizes. The button closes it.
 */
public class LotteryResultGetDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.square_dialog_lottery_result_get, container, false);
        view.findViewById(R.id.mCloseTV).setOnClickListener(v -> dismiss());
        return view;
    }
}
