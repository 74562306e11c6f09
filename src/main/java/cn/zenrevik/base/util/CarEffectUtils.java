package cn.zenrevik.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import loader.LibraryLoader;
import app.imageloader.GlideManager;
import player.PlayerManager;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.audioeffect.CarEffectItem;
import cn.zenrevik.mod.audioeffect.CarEffectModel;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarEffectUtils {

    private final static String logTag = "carefffect";
    /**
     * Asset path of the hot-brands JSON, which readHotBrandJson returns as raw text without
     * parsing.
     */
    private final static String hotBrandsPath = "car_effect/carbrand_hot.json";
    /**
     * Asset path of the brand list that readCarBrands parses, one brand per line with a pipe and
     * semicolon-separated model names.
     */
    private final static String brandListPath = "car_effect/car_brand.txt";

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public static void loadBrandLogo(ImageView imageView, Fragment fragment, Context context, String brandName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[94] & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{imageView, fragment, context, brandName}, null, 753);
            if (res.isSupported) {
                return;
            }
        }
        // A non-null fragment ties the Glide request to that fragment; otherwise the request is
        // made through the context.
        if (fragment != null) {
            GlideManager.getFragmentManager(fragment).loadUrl(getBrandLogoUrl(context, brandName)).into(imageView);
        } else {
            GlideManager.getContextManager(context).loadUrl(getBrandLogoUrl(context, brandName)).into(imageView);
        }
    }

    // / 效果名列表
    public static List<String> getEffectNames(CarEffectModel carEffectModel) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[91] & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(carEffectModel, null, 729);
            if (res.isSupported) {
                return (List<String>) res.result;
            }
        }
        // The result is never null: a null model, a null effect list, null items and null names
        // only shorten it, so a model with no effects yields an empty list.
        ArrayList<String> names = new ArrayList<>();
        if (carEffectModel != null && carEffectModel.getEffects() != null) {
            for (CarEffectItem item : carEffectModel.getEffects()) {
                if (item != null && item.getName() != null) {
                    names.add(item.getName());
                }
            }
        }
        return names;
    }

    // / 加工为asset Url
    private static String toAssetUrl(String assetPath) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[92] >> 2 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(assetPath, null, 739);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        return "file:///android_asset/" + assetPath;
    }

    // / 读取热门品牌json
    public static String readHotBrandJson(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[95] & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(context, null, 761);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        String json;
        // Reads the whole asset in one call sized by available(); any exception, such as a missing
        // asset, is printed and gives an empty string rather than null.
        try {
            InputStream stream = context.getResources().getAssets().open(hotBrandsPath);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            json = "";
        }
        return json;
    }

    private static String getBrandLogoUrl(Context context, String brandName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[92] >> 7 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{context, brandName}, null, 744);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        // For brand X the path is car_effect/car_brand_logo/X.png (File.separator is a slash on
        // Android), so the logo file must be named exactly like the brand, case included; context
        // plays no part here.
        return toAssetUrl("car_effect/car_brand_logo" + File.separator + brandName + ".png");
    }

    public static CarEffectItem findEffectByName(String carModelName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[96] & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(carModelName, null, 769);
            if (res.isSupported) {
                return (CarEffectItem) res.result;
            }
        }
        // A null or empty name returns null at once and is logged; an empty effect list, or a name
        // that no item has, also gives null.
        if (TextUtils.isEmpty(carModelName)) {
            Logger3.log(logTag, "modle name is null");
            return null;
        }
        List<CarEffectItem> effects = PlayerManager.getEffectManager().getCarEffects();
        if (effects != null && !effects.isEmpty()) {
            for (CarEffectItem item : effects) {
                // Matches on the effect's own name, not its car name, and returns the first match
                // in list order.
                if (item != null && carModelName.equals(item.getName())) {
                    return item;
                }
            }
            return null;
        }
        Logger3.log(logTag, "CarEffect list null");
        return null;
    }

    public static void filterEffectsByCar(List<CarEffectItem> effectAll,
                                          CarEffectModel model) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[100] >> 5 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{effectAll, model}, null, 806);
            if (res.isSupported) {
                return;
            }
        }
        // A null model is a no-op; otherwise effectAll must be non-null, and the model's previous
        // effects are replaced, never merged.
        if (model != null) {
            ArrayList<CarEffectItem> matched = new ArrayList<>();
            for (CarEffectItem item : effectAll) {
                // Keeps items whose car name equals the model's car name, so a model with a null
                // car name ends up with an empty list; e.g. for car name A, items with car names
                // A, B, A give two matches.
                if (item != null && model.getCarName() != null && model.getCarName().equals(item.getCarName())) {
                    matched.add(item);
                }
            }
            model.setEffects(matched);
        }
    }

    // / 读取品牌列表，每行格式为 品牌|车型1;车型2;...
    public static List<CarBrand> readCarBrands(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[97] >> 7 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(context, null, 784);
            if (res.isSupported) {
                return (List<CarBrand>) res.result;
            }
        }
        List<CarBrand> brands = new ArrayList<>();
        List<CarEffectItem> effectAll = PlayerManager.getEffectManager().getCarEffects();
        // With no effects loaded, null is returned before the asset is opened, whereas a read
        // failure below still returns the possibly empty list built so far.
        if (effectAll == null || effectAll.isEmpty()) {
            return null;
        }
        InputStream stream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            stream = context.getResources().getAssets().open(brandListPath);
            reader = new InputStreamReader(stream);
            bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] parts;
                CarBrand brand;
                // Only non-empty lines that split into exactly two parts around a pipe are kept;
                // e.g. X|A;B gives brand X with models A and B, while a line with no pipe or with
                // two pipes is skipped.
                if (!TextUtils.isEmpty(line) && (parts = line.split("\\|")).length == 2) {
                    brand = new CarBrand();
                    brand.setName(parts[0]);
                    String[] modelNames = parts[1].split(";");
                    List<String> modelNameList = new ArrayList<>(Arrays.asList(modelNames));
                    List<CarEffectModel> models = new ArrayList<>();
                    for (String modelName : modelNameList) {
                        // Each model uses its file text as both car name and display name, so
                        // filterEffectsByCar matches effects whose car name equals that text;
                        // models with no matching effect are still added, with an empty list.
                        CarEffectModel model = new CarEffectModel();
                        model.setBrand(parts[0]);
                        model.setCarName(modelName);
                        model.setName(modelName);
                        filterEffectsByCar(effectAll, model);
                        models.add(model);
                    }
                    brand.setModels(models);
                } else {
                    brand = null;
                }
                if (brand != null) {
                    brands.add(brand);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closes from the outermost wrapper inward, after the loop ends or after an IOException
        // has been caught.
        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return brands;
    }
}
