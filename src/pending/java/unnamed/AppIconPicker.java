package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * The composables of the app icon picker, which R8 had merged into AppPrefs (moved out as they
 * are; nothing in the tree calls them yet).
 */
public abstract class AppIconPicker {
    /**
     * Bits of defaults say which optional parameters were omitted: 8 for the title, 0x10 for the
     * footer, 0x20 for the footer click.
     */
    public static final void appIconPicker(List list, AppIcon selected, Function1 onSelect, Integer title, Integer footer,
            ClickAction onFooterClick, ComposeContext composer, int changed, int defaults) {
        composer.startRestartGroup(2107735486);
        // Each parameter owns a bit field in the dirty mask; the higher value of a pair means the
        // argument changed since the last composition.
        int dirty = changed | (composer.changedInstance(list) ? 4 : 2) | (composer.changed(selected) ? 32 : 16)
                | (composer.changedInstance(onSelect) ? 256 : 128);
        // For example, with changed 0 and only selected changed, dirty is 2 | 32 | 128 = 162. Bit
        // 0 of changed forces execution.
        int titleDefault = defaults & 8;
        int dirtyTitle;
        Integer titleValue;
        if (titleDefault != 0) {
            // An omitted title is marked as static (0xc00), so it never forces this group to
            // recompose.
            dirtyTitle = dirty | 0xc00;
            titleValue = title;
        } else {
            titleValue = title;
            dirtyTitle = dirty | (composer.changed(title) ? 2048 : 1024);
        }
        int footerDefault = defaults & 0x10;
        int dirtyFooter;
        Integer footerValue;
        if (footerDefault != 0) {
            // 0x6000 sets both footer bits, which the skip test below reads as unchanged.
            dirtyFooter = dirtyTitle | 0x6000;
            footerValue = footer;
        } else {
            footerValue = footer;
            dirtyFooter = dirtyTitle | (composer.changed(footer) ? 16384 : 8192);
        }
        int clickDefault = defaults & 0x20;
        int flags;
        ClickAction clickValue;
        if (clickDefault != 0) {
            flags = dirtyFooter | 0x30000;
            clickValue = onFooterClick;
        } else {
            clickValue = onFooterClick;
            flags = dirtyFooter | (composer.changedInstance(onFooterClick) ? 131072 : 65536);
        }
        // The group runs only when some argument is marked changed or the composer forces it;
        // otherwise the previous output is kept.
        if (composer.shouldExecute(flags & 1, (0x12493 & flags) != 74898)) {
            // To get here, the test above did not skip. 0x12493 picks bit 0 and the low bit of
            // each parameter field, and 74898 is 0x12492, so the group is skipped only when every
            // field reads unchanged or static and bit 0 is clear. A field set to 4 (changed)
            // clears its low bit and forces execution.
            if (titleDefault != 0) {
                // Omitted optional values fall back to null here, not to what the caller passed.
                titleValue = null;
            }
            if (footerDefault != 0) {
                footerValue = null;
            }
            EmptyValue empty = CompositionConstants.EMPTY;
            if (clickDefault != 0) {
                // The default click action is remembered, so the same instance survives
                // recompositions.
                Object action = composer.rememberedValue();
                if (action == empty) {
                    action = new SharedLambdas(19);
                    composer.updateRememberedValue(action);
                }
                clickValue = (ClickAction) action;
            }
            // Both layout flags are read as boolean resources on each execution.
            boolean largeLayout = ResourceValues.booleanResource(2131034124, composer);
            boolean groupedLayout;
            // The grouped layout is only considered on large layouts; both branches open a replace
            // group so the slot structure stays consistent.
            if (largeLayout) {
                composer.startReplaceGroup(-1690750719);
                groupedLayout = ResourceValues.booleanResource(2131034122, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-873663500);
                composer.end(false);
                groupedLayout = false;
            }
            // hasTitle is passed to the policy both as a boolean and as the int 0 or 1.
            int hasTitle;
            if (titleValue != null) {
                hasTitle = 1;
            } else {
                hasTitle = 0;
            }
            FillModifier fill = SizeModifiers.fillMaxSize;
            // The layout policy is rebuilt when the footer changed or any of the layout flags
            // changed; otherwise the remembered one is reused.
            boolean invalid = (flags & 0xe000) == 16384
                    | (composer.changedBoolean(largeLayout) | composer.changedBoolean(hasTitle != 0))
                    | composer.changedInt(hasTitle) | composer.changedBoolean(groupedLayout);
            // In the test above, (flags & 0xe000) == 16384 holds only for a footer marked changed,
            // and both the static 0x6000 and the unchanged 0x2000 fail it. The calls are joined
            // with the non-short-circuit |, so every changed* call runs on every pass, in the same
            // order.
            Object policy = composer.rememberedValue();
            boolean showGroups;
            // showGroups is taken from groupedLayout on both paths, so the list choice below
            // follows the current resource value even when the policy is reused.
            if (!invalid && policy != empty) {
                showGroups = groupedLayout;
            } else {
                policy = new AppIconLayoutPolicy(largeLayout, hasTitle != 0, footerValue, hasTitle,
                        showGroups = groupedLayout);
                composer.updateRememberedValue(policy);
            }
            LayoutPolicy layoutPolicy = (LayoutPolicy) policy;
            long keyHash = composer.compoundKeyHash;
            // Folds the 64-bit compound key into an int, for example 0x0000000100000002 becomes 3.
            int hash = (int) (keyHash ^ keyHash >>> 32);
            LocalValueMap locals = composer.currentLocalMap();
            UiModifier modifier = ModifierMaterializer.materialize(composer, fill);
            NodeFactory factory = UiNodeProperties.constructor;
            composer.startReusableNode();
            // A new node is created on first insertion; later passes reuse the existing node.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(UiNodeProperties.setMeasurePolicy, composer, layoutPolicy);
            NodeUpdater.set(UiNodeProperties.setLocalMap, composer, locals);
            Integer boxedHash = hash;
            NodeUpdater.set(UiNodeProperties.setKeyHash, composer, boxedHash);
            NodeUpdater.apply(composer, UiNodeProperties.applyKeyHash);
            NodeUpdater.set(UiNodeProperties.setModifier, composer, modifier);
            // Both branches open a group so that later slots keep their positions whether or not a
            // header is shown.
            if (titleValue != null) {
                composer.startReplaceGroup(739789698);
                // flags >> 9 & 0xe moves the title field into the child's first slot, so 0x1c00
                // becomes 0xe and a changed title, 0x800, becomes 4. 0x180 marks the third
                // argument, the constant true, as static.
                AppIconTexts.header(titleValue, 2132083163, true, null, composer, flags >> 9 & 0xe | 0x180, 8);
            } else {
                composer.startReplaceGroup(1454241819);
            }
            composer.end(false);
            // flags >> 3 & 0xe moves selected's field, 0x70, into the child's first slot, so a
            // changed selected, 32, arrives as 4.
            selectedAppIconPreview(selected, composer, flags >> 3 & 0xe);
            if (showGroups) {
                composer.startReplaceGroup(739794844);
                // 0x3fe forwards the dirty bits of list, selected and onSelect unchanged to the
                // child.
                groupedAppIconList(list, selected, onSelect, composer, flags & 0x3fe);
                composer.end(false);
            } else {
                composer.startReplaceGroup(739797115);
                appIconList(list, selected, onSelect, composer, flags & 0x3fe);
                composer.end(false);
            }
            // For example, a changed footer, 0x4000, reaches the child as 4, and a changed click,
            // 0x20000, arrives as 0x20.
            if (footerValue != null) {
                composer.startReplaceGroup(739799994);
                // Shifting by 12 moves the footer and click bits into the child's first two
                // parameter slots.
                AppIconTexts.footer(footerValue, clickValue, composer, flags >> 12 & 0x7e);
            } else {
                composer.startReplaceGroup(1454241819);
            }
            composer.end(false);
            // end(true) closes the node started by startReusableNode. The group ends before it are
            // all end(false).
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the resolved values, so a later recomposition reuses the
            // defaults that were already chosen.
            scope.block = new AppIconPickerRestart(list, selected, onSelect, titleValue, footerValue, clickValue,
                    changed, defaults);
        }
    }

    /**
     * Groups the icons by theme and shows them inside a top-centred box.
     */
    public static final void groupedAppIconList(List list, AppIcon selected, Function1 onSelect, ComposeContext composer,
            int changed) {
        composer.startRestartGroup(125400993);
        int dirty;
        // A dirty bit is only computed when the caller did not already supply it in changed.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(list) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(selected) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onSelect) ? 256 : 128;
        }
        // 0x93 selects bit 0 and the low bit of the three fields, and 146 is 0x92. The body is
        // skipped only when list, selected and onSelect all read unchanged and nothing forces it.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            boolean listChanged = composer.changed(list);
            Object groups = composer.rememberedValue();
            EmptyValue empty = CompositionConstants.EMPTY;
            // The theme grouping is rebuilt only when the list instance changes, because the map
            // is remembered.
            if (listChanged || groups == empty) {
                Iterable iterable = (Iterable) list;
                // LinkedHashMap keeps the themes in the order their first icon appears in the
                // list.
                LinkedHashMap map = new LinkedHashMap<>();
                groups = map;
                // Each element is cast to AppIcon, so the list may hold nothing else.
                for (Object item : iterable) {
                    AppIcon icon = (AppIcon) item;
                    AppIconTheme theme;
                    // The theme of an icon depends on its index, with ranges per icon set.
                    if (AppFlavor.compactIconSet) {
                        // In the compact set, indices 0 and 1 are CLASSIC, 9 to 12 and 16 to 19
                        // HALLOWEEN, 2 to 5 and 13 to 15 CHRISTMAS, and all other indices COLORS.
                        int index = icon.index;
                        if (index != 0 && index != 1) {
                            if (9 <= index && index < 13 || 16 <= index && index < 20) {
                                theme = AppIconTheme.HALLOWEEN;
                            } else if (2 <= index && index < 6 || 13 <= index && index < 16) {
                                theme = AppIconTheme.CHRISTMAS;
                            } else {
                                theme = AppIconTheme.COLORS;
                            }
                        } else {
                            theme = AppIconTheme.CLASSIC;
                        }
                    } else if (AppFlavor.extendedIconSet) {
                        int index = icon.index;
                        // Ranges are half-open, so index 3 is already HALLOWEEN here. A negative
                        // index falls through to COLORS.
                        if (index >= 0 && index < 3) {
                            theme = AppIconTheme.CLASSIC;
                        } else if (3 <= index && index < 9 || 35 <= index && index < 45 || 51 <= index && index < 57) {
                            theme = AppIconTheme.HALLOWEEN;
                        } else if (29 <= index && index < 35 || 45 <= index && index < 51) {
                            theme = AppIconTheme.CHRISTMAS;
                        } else {
                            theme = AppIconTheme.COLORS;
                        }
                    } else {
                        int index = icon.index;
                        // In the default set, 8 to 26 and 58 and above are COLORS. 50 and 51 are
                        // CHRISTMAS, although 47 to 49 and 52 to 57 are HALLOWEEN.
                        if (index >= 0 && index < 3) {
                            theme = AppIconTheme.CLASSIC;
                        } else if (3 <= index && index < 8 || 33 <= index && index < 43 || 47 <= index && index < 50
                                || 52 <= index && index < 58) {
                            theme = AppIconTheme.HALLOWEEN;
                        } else if (27 <= index && index < 33 || 43 <= index && index < 47 || index == 50 || index == 51) {
                            theme = AppIconTheme.CHRISTMAS;
                        } else {
                            theme = AppIconTheme.COLORS;
                        }
                    }
                    // Icons keep their list order within each theme's bucket.
                    Object bucket = map.get(theme);
                    if (bucket == null) {
                        bucket = new ArrayList<>();
                        map.put(theme, bucket);
                    }
                    ((List) bucket).add(item);
                }
                composer.updateRememberedValue(groups);
            }
            Map groupMap = (Map) groups;
            Object state = composer.rememberedValue();
            if (state == empty) {
                // The group state is created once and kept across recompositions.
                state = new GroupState();
                composer.updateRememberedValue(state);
            }
            GroupState groupState = (GroupState) state;
            BoxLayout.box(SizeModifiers.fillMaxSize, ConstantsHolder.topCenter,
                    ComposableLambdas.composableLambda(-690969353,
                            new GroupedIconsContent(selected, groupState, groupMap, onSelect, 0), composer),
                    composer, 3126, 4);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AppIconListRestart(list, selected, onSelect, changed, 1);
        }
    }

    /**
     * Shows one icon as an Android view; a compact item is 56 dp with a 49 dp icon, otherwise 64
     * dp with a 56 dp icon.
     */
    public static final void appIconItem(AppIcon icon, boolean selected, boolean compact, Function1 onClick,
            UiModifier modifier, ComposeContext composer, int changed, int defaults) {
        composer.startRestartGroup(-1209844657);
        // compact gets no changed check of its own, so its field, 0x380, carries only what the
        // caller passes in changed.
        int dirty = changed | (composer.changed(icon) ? 4 : 2) | (composer.changedBoolean(selected) ? 32 : 16)
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        int modifierDefault = defaults & 0x10;
        int flags;
        UiModifier modifierValue;
        if (modifierDefault != 0) {
            flags = dirty | 0x6000;
            modifierValue = modifier;
        } else {
            modifierValue = modifier;
            flags = dirty | (composer.changed(modifier) ? 16384 : 8192);
        }
        // 0x2493 includes 0x80, the low bit of compact's field. Unless the caller marks compact
        // unchanged or static in changed, the item always executes.
        if (composer.shouldExecute(flags & 1, (flags & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                modifierValue = EmptyModifier.INSTANCE;
            }
            float iconSize = 56.0F;
            float itemSize;
            if (compact) {
                itemSize = 56.0F;
            } else {
                itemSize = 64.0F;
            }
            CompositionLocalKey densityKey = CompositionLocals.density;
            // For example, at density 2 a compact icon is 49 dp, which is 98 px, and a regular one
            // is 56 dp, which is 112 px.
            int iconPx = ((DensityConverter) composer.consume(densityKey)).roundToPx(compact ? 49.0F : iconSize);
            // The corner radius is a quarter of the item size in pixels, for example 64 dp at
            // density 2 gives 128 px and a 32 px radius.
            float radiusPx = ((DensityConverter) composer.consume(densityKey)).toPx(itemSize) / 4.0F;
            composer.startMovableGroup(1275434982, composer.consume(AndroidLocals.context));
            UiModifier sized = SizeModifiers.size(modifierValue, itemSize);
            boolean sizeChanged = composer.changedInt(iconPx);
            // The radius is compared with exact float equality, so switching compact (item 56 vs
            // 64 dp) always counts as a change.
            Object slot = composer.nextSlot();
            boolean radiusChanged;
            // The radius is kept in a plain slot, and a new value rebuilds the view factory.
            if (slot instanceof Float && radiusPx == ((Number) slot).floatValue()) {
                radiusChanged = false;
            } else {
                composer.updateValue(radiusPx);
                radiusChanged = true;
            }
            boolean invalid = radiusChanged | sizeChanged;
            Object factory = composer.rememberedValue();
            EmptyValue empty = CompositionConstants.EMPTY;
            if (invalid || factory == empty) {
                factory = new IconViewFactory(radiusPx, iconPx);
                composer.updateRememberedValue(factory);
            }
            Function1 viewFactory = (Function1) factory;
            // The updater is rebuilt only when icon, selected or onClick are marked changed.
            int updaterChanged = ((flags & 0xe) == 4 ? 1 : 0) | ((flags & 0x70) == 32 ? 1 : 0)
                    | ((flags & 0x1c00) == 2048 ? 1 : 0);
            // Above, 4, 32 and 2048 are the changed values of the icon, selected and onClick
            // fields. compact is not checked, and the updater does not receive it.
            Object updater = composer.rememberedValue();
            if (updaterChanged != 0 || updater == empty) {
                updater = new IconViewUpdater(selected, icon, onClick, 0);
                composer.updateRememberedValue(updater);
            }
            AndroidViews.androidView(viewFactory, sized, (Function1) updater, composer, 0, 0);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AppIconItemRestart(icon, selected, compact, onClick, modifierValue, changed, defaults);
        }
    }

    public static final void selectedAppIconPreview(AppIcon selected, ComposeContext composer, int changed) {
        composer.startRestartGroup(-625798814);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(selected) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int one = 1;
        // (dirty & 3) != 2 means the selected icon changed or the caller forces execution.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            composer.startMovableGroup(-97236254, composer.consume(AndroidLocals.context));
            FillModifier fill = SizeModifiers.fillMaxSize;
            Object factory = composer.rememberedValue();
            EmptyValue empty = CompositionConstants.EMPTY;
            if (factory == empty) {
                // The factory does not depend on selected, so it is created once and never
                // rebuilt.
                factory = new PreviewViewFactory(2);
                composer.updateRememberedValue(factory);
            }
            Function1 viewFactory = (Function1) factory;
            // (dirty & 0xe) == 4 means selected is marked changed, and then a new updater replaces
            // the remembered one.
            int selectedChanged = (dirty & 0xe) != 4 ? 0 : one;
            Object updater = composer.rememberedValue();
            if (selectedChanged != 0 || updater == empty) {
                updater = new PreviewViewUpdater(selected, 29);
                composer.updateRememberedValue(updater);
            }
            AndroidViews.androidView(viewFactory, fill, (Function1) updater, composer, 54, 0);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AppIconPreviewRestart(selected, changed, 0);
        }
    }

    public static final void appIconList(List list, AppIcon selected, Function1 onSelect, ComposeContext composer,
            int changed) {
        composer.startRestartGroup(450539057);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(list) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(selected) ? 32 : 16;
        }
        // As in the other parts, onSelect is checked only when the caller left its field, 0x180,
        // empty in changed.
        int flags = (changed & 0x180) == 0 ? dirty | (composer.changedInstance(onSelect) ? 256 : 128) : dirty;
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            ListState state = ListStateFactory.rememberListState(composer);
            // selected is dereferenced here, so a null selection throws before anything is
            // composed.
            String selectedId = selected.id;
            boolean listChanged = composer.changedInstance(list);
            int selectedFlags = flags & 0x70;
            // Changing the list, the selection or the list state restarts the scroll-to-selected
            // effect.
            boolean invalid = listChanged | selectedFlags == 32 | composer.changed(state);
            Object task = composer.rememberedValue();
            EmptyValue empty = CompositionConstants.EMPTY;
            if (invalid || task == empty) {
                ScrollToSelectedTask scrollTask = new ScrollToSelectedTask(list, selected, state, null, 2);
                composer.updateRememberedValue(scrollTask);
                task = scrollTask;
            }
            // The effect is keyed on the selected id, so selecting a different icon relaunches it.
            Effects.launchedEffect((SuspendBlock) task, composer, selectedId);
            Padding padding = Paddings.create(2);
            // Items are spaced 8 dp apart.
            SpacedArrangement arrangement = new SpacedArrangement(8.0F, new ArrangementAlignment(15));
            // (flags & 0x380) == 256 means onSelect is marked changed, so a new click handler
            // rebuilds the row content.
            boolean contentChanged = composer.changedInstance(list) | selectedFlags == 32 | (flags & 0x380) == 256;
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
                LazyContentBuilder builder = new LazyContentBuilder(7, list, selected, onSelect, false);
                composer.updateRememberedValue(builder);
                content = builder;
            }
            LazyRows.lazyRow(null, state, padding, arrangement, null, null, false, null, (Function1) content, composer,
                    24960);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AppIconListRestart(list, selected, onSelect, changed, 0);
        }
    }
}
