package pagecontrol;

/**
 * A page made of child pages (tabs): car page commands (next page, song count) go to its current
 * child page (BaseFragment.getCurChildFragment()).
 */
public interface ChildFragmentHost {
}
