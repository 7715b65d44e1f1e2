/*
 * Shows a splash screen that either displays a message passed in the fragment arguments or, when
 * no valid message is present, opens MainActivity and finishes the host activity. onViewCreated
 * runs the flow: readMessageFromIntent fills the message field, setupMessageView builds a style
 * handler for it, and onDestroyView hides that handler.
 */
package app.android.gamestoreru.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.activity.MainActivity;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.parse.MessageUtils;
import com.mobile.indiapp.message.view.style.ViewStyle;

public class SplashFragment extends BaseFragment {

    private ViewStyle.BaseStyle messageHandler;
    private MessageModel message;

    public static SplashFragment newInstance (){
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.splash_screen_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        readMessageFromIntent();
        // This repeats the validity test that decided the redirect in readMessageFromIntent, so
        // the message view is set up only when no redirect was started.
        if (MessageUtils.isValid(message)) {
            setupMessageView(view);
        }
    }

    private void setupMessageView(View view) {
        messageHandler = ViewStyle.BaseStyle.create(message.getType());
        // The fragment's root view is cast to ViewGroup and used as the container, so
        // splash_screen_layout's root must be a ViewGroup.
        messageHandler.setContainer(getContext(), (ViewGroup) view);
        messageHandler.bind(message);
        messageHandler.show();
    }

    private void readMessageFromIntent() {
        // The caller must store the message under the MessageModel class name, or it is not found.
        String key = MessageModel.class.getName();
        Bundle bundle = getArguments();
        if (bundle != null ) {
            if (bundle.containsKey(key) ){
                message = bundle.getParcelable(key);
            }
        }
        if (!MessageUtils.isValid(message)) {
            Intent intent = getActivity().getIntent();
            Intent mainIntent = new Intent(getActivity(), MainActivity.class);
            // Extras from the launching intent are copied so the main screen receives whatever the
            // splash was started with.
            if (intent != null && intent.getExtras() != null ){
                mainIntent.putExtras(intent.getExtras());
            }
            startActivity(mainIntent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        if (messageHandler != null) {
            messageHandler.hide();
        }
        super.onDestroyView();
    }


}
