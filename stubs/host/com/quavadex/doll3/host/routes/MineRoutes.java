// The backend stand-in's paths for the mine area (see Backend.java).
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.host.Backend;

public final class MineRoutes {
    private MineRoutes() {
    }

    public static void register(Backend backend) {
    }
}
