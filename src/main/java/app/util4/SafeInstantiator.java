/*
 * Creates an instance of an Instantiable class through its no-argument constructor. When bit 3 of
 * byte 1064 is set, the SwordProxy path may supply the object first. A null class, or any
 * exception during construction, yields null rather than a thrown error.
 */
package app.util4;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class SafeInstantiator {

    public static <T extends Instantiable> T	instantiate(Class<T> clazz) {
        byte[] switches1 = SwordSwitches.switches1;
        T instance = null;

        if(switches1 != null && (switches1[1064] >> 3 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(clazz, null, 8516);
            if (proxyResult.isSupported) {
                return (T)proxyResult.result;
            }
        }
        try {
            instance = clazz != null ? (T) clazz.newInstance() : null;
        } catch (Exception e) {
        }

        return instance;
    }

}
