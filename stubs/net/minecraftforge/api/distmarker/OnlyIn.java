// Stand-in (stubs/) for Forge's side annotation; the stand-in always runs the client side.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnlyIn { Dist value(); }
