// The backend stand-in's paths for the mall area (see Backend.java).
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.host.Backend;

public final class MallRoutes {
    private MallRoutes() {
    }

    public static void register(Backend backend) {
    }
}
