/*
 * navigateTo builds the page arguments, a title plus a source chain, and navigates. The page then
 * shows the title and wires back to pop the stack. It also adds one GalaxySoundEffectFragment that
 * gets the same arguments.
 */
package cn.zenrevik.kwmusiccar.ui.soundeffect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.statistics.SourceType;

/**
 * The sound effect page: a title bar over the Galaxy and car effects (GalaxySoundEffectFragment).
 * Opened from the top bars, the mine page, search, now playing and the player controller.
 */
public class SoundEffectFragment extends BaseFragment {

    /**
     * The title layout goes on top and the effects container below, both set before any view is
     * created.
     */
    public SoundEffectFragment() {
        setTopLayoutRes(R.layout.fragment_title);
        setContentLayoutRes(R.layout.fragment_sound_effect);
    }

    public static void open(View view, SourceType sourceType) {
        navigateTo(Navigation.findNavController(view), sourceType);
    }

    public static void navigateTo(NavController navController, SourceType sourceType) {
        String title = KwApp.getAppContext().getString(R.string.sound_effect_title);
        // The source chain starts from the caller's source type and gets the page title as its
        // last link.
        Bundle args = BaseFragment.buildArguments(title, SourceType.makeSourceTypeWithRoot(sourceType).appendChild(title));
        NavigationUtil.navigate(navController, R.id.soundEffectFragment, args, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_title)).setText(R.string.sound_effect_title);
        view.findViewById(R.id.tv_icon_back).setOnClickListener(v -> NavHostFragment.findNavController(this).popBackStack());
        // After recreation the child manager already holds the restored effects fragment, so one
        // is added only when the container is empty; without this check a new one would replace it
        // and lose its state.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_sound_effect) == null) {
            GalaxySoundEffectFragment effects = new GalaxySoundEffectFragment();
            // Hands this page's arguments, title and source chain included, on to the effects
            // fragment.
            effects.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_sound_effect, effects).commit();
        }
    }

    @Override
    public String getPageType() {
        return "SoundEffect";
    }
}
