/*
 * EventBus payload with one integer code, posted by BaseFragment.consumeBack.
 */
package app.android.gamestoreru.model;

public class CodeEvent {

    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }

}
