/**
 * The job tests run under Robolectric's native graphics, so that pictures from the stand-in server are decoded as on a
 * device; one graphics mode for all keeps them in one sandbox, where the shared stand-in server lives.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.talranix.demand;

import org.robolectric.annotation.GraphicsMode;
