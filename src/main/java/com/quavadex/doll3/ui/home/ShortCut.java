/*
 * Wraps a list of shortcut items. Lombok adds the accessors and an all-arguments constructor.
 */
package com.quavadex.doll3.ui.home;

import com.quavadex.doll3.support.http.entity.ShortcutItem;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ShortCut {

    private List<ShortcutItem> buttons;
}
