/*
 * Replaces Resources.getIdentifier under Robolectric. A name starting with '@' loses that single
 * first character, while null or unprefixed names pass unchanged, and the call then goes on to the
 * real method through a reflector. The @Direct method in ResourcesDirect invokes the real
 * implementation rather than this shadow, so the call does not loop back here.
 */
package drasalix.learn.french;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Android's AssetManager2 accepts a leading '@' in getIdentifier("@drawable/x", null, pkg);
 * Robolectric 4.18.1's port of ExtractResourceName does not and returns 0. Strip it here.
 */
@Implements(Resources.class)
public class AtPrefixShadowResources extends ShadowResources {
    @RealObject private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        if (name != null && name.startsWith("@")) {
            name = name.substring(1);
        }
        return reflector(ResourcesDirect.class, real).getIdentifier(name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
