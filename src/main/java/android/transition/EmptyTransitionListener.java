package android.transition;

/**
 * Transition listener whose callbacks do nothing, so users override only the ones they need.
 */
public abstract class EmptyTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {}

    @Override
    public void onTransitionEnd(Transition transition) {}

    @Override
    public void onTransitionCancel(Transition transition) {}

    @Override
    public void onTransitionPause(Transition transition) {}

    @Override
    public void onTransitionResume(Transition transition) {}
}
