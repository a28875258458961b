/*
 * Builds a screen that lists mounts from a PacketMountListResponse, lets the user search, filter
 * by type and sort them, draws a preview entity turned toward the cursor, and sends a
 * PacketUiMountRequest for the chosen mount. The setup method resets all state, computes the
 * layout, creates widgets and sends a PacketMountListRequest. onReceiveMountList then stores the
 * reply and runs applyFiltersAndSort, which each search edit and filter toggle also runs. With
 * Config.enableModernUi a fixed 256 by 256 panel shows a name list, one selected mount and a
 * single ride button. Otherwise each visible slot gets its own ride button, placed according to
 * the scroll offset.
 */
package fr.teltavel.epicka.UI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.network.PacketMountListRequest;
import fr.teltavel.epicka.network.PacketMountListResponse;
import fr.teltavel.epicka.network.PacketUiMountRequest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Marked client-only, so only client-side code may load or reference this class.
 */
@OnlyIn(Dist.CLIENT)
public class UIMenu extends Screen {

    /**
     * Pixel sizes for the basic layout, plus the fixed panel size that the modern layout centres
     * on f_96543_ and f_96544_.
     */
    private static final int MIN_BUTTON_WIDTH = 60;
    private static final int MIN_BUTTON_HEIGHT = 20;
    private static final int MIN_SLOT_HEIGHT = 60;
    private static final int SLOT_GAP = 8;
    private static final int MAX_SLOT_WIDTH = 400;
    private static final int MODERN_UI_WIDTH = 256;
    private static final int MODERN_UI_HEIGHT = 256;

    /**
     * A static final, so Config.setGuiMenuTextureBackground is read once, when the class is
     * initialized; later config changes don't reach it.
     */
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.m_135820_(Config.setGuiMenuTextureBackground);

    /**
     * The full list as received. displayedMountInfos is rebuilt from it by applyFiltersAndSort,
     * and every index used by scrolling, clicking and drawing refers to displayedMountInfos.
     */
    private final List<PacketMountListResponse.MountInfo> originalMountInfos = new ArrayList<>();
    private final List<PacketMountListResponse.MountInfo> displayedMountInfos = new ArrayList<>();
    /**
     * Preview entities keyed by customName. A null value marks a mount whose entity could not be
     * built, so it is not attempted again.
     */
    private final Map<String, Entity> entityCache = new HashMap<>();
    /**
     * In the basic layout, the ride buttons in the same order as displayedMountInfos, so button i
     * rides mount i.
     */
    private final List<AbstractWidget> mountWidgets = new ArrayList<>();
    /**
     * The three type toggles and the sort toggle. They are hidden until the filter button opens
     * the panel, and the render method draws them last.
     */
    private final List<AbstractWidget> filterWidgets = new ArrayList<>();

    private AbstractWidget filterButton;
    private Button filterGroundButton;
    private Button filterAquaticButton;
    private Button filterFlyingButton;
    private Button sortButton;
    private EditBox searchBox;
    private PacketMountListResponse.MountInfo selectedMount = null;
    private Button modernSummonButton;

    /**
     * Index in displayedMountInfos of the first visible row. It is reset to 0 whenever the list is
     * refiltered.
     */
    private int scrollOffset = 0;
    private int buttonWidth;
    private int buttonHeight;
    private int slotWidth;
    private int slotHeight;
    private int visibleSlots;
    private int filterPanelX, filterPanelY, filterPanelWidth, filterPanelHeight;
    private boolean showFilterMenu = false;
    /**
     * All three type filters start on, matching the "ON" labels given when the sub-buttons are
     * created.
     */
    private boolean filterGround = true;
    private boolean filterAquatic = true;
    private boolean filterFlying = true;
    private enum SortType { BY_NAME, BY_SPEED }
    private SortType sortType = SortType.BY_NAME;
    /**
     * Written by every drawEntityOnScreen call. With several previews in one frame, it holds the
     * angles of the last entity drawn.
     */
    private float currentRotY = 0f;
    private float currentRotX = 0f;

    public UIMenu() {
        super(Component.m_237119_());
    }

    @Override
    protected void m_7856_() {
        // Everything is reset first, because this method can run again on the same screen
        // instance. Cached entities are discarded rather than just dropped.
        super.m_7856_();
        this.originalMountInfos.clear();
        this.displayedMountInfos.clear();
        this.entityCache.values().forEach(entity -> {
            if (entity != null) entity.m_142687_(Entity.RemovalReason.DISCARDED);
        });
        this.entityCache.clear();
        this.mountWidgets.clear();
        this.filterWidgets.clear();
        this.scrollOffset = 0;
        this.showFilterMenu = false;
        this.selectedMount = null;
        this.searchBox = null;

        // Must run before any widget is created, because widget positions read slotWidth and
        // visibleSlots.
        calculateLayout();

        if(Config.guiShowSearchBox) {
            // The search box comes before the static widgets, because createStaticWidgets checks
            // whether searchBox is null to decide where the filter button goes.
            createSearchWidget();
        }

        createStaticWidgets();

        if (Config.enableModernUi) {
            createModernWidgets();
        }
        if (Config.guiShowFilterButton) {
            // Needs filterButton, which createStaticWidgets assigns only when
            // Config.guiShowFilterButton is true, so the two share the same condition.
            createFilterSubWidgets();
        }

        // The list was cleared above, so this check passes on every call and each call requests a
        // fresh list.
        if (originalMountInfos.isEmpty()) {
            PacketMountListRequest.send();
        }
    }

    private void calculateLayout() {
        // The slot column is 60% of f_96543_, capped at 400. For example, 800 gives 480, capped to
        // 400, and buttonWidth becomes max(60, 100) = 100. A width of 300 gives slotWidth 180 and
        // buttonWidth max(60, 45) = 60.
        this.slotWidth = Math.min((int)(this.f_96543_ * 0.6), MAX_SLOT_WIDTH);
        this.buttonWidth = Math.max(MIN_BUTTON_WIDTH, (int)(this.slotWidth * 0.25));
        this.buttonHeight = MIN_BUTTON_HEIGHT;
        this.slotHeight = MIN_SLOT_HEIGHT;

        int startY = 40;
        // Leaves 40 pixels above the list and 100 below it. With f_96544_ = 400 that is 260
        // pixels, and 260 / 68 = 3 slots. With f_96544_ = 600 it gives 460 / 68 = 6 slots. The
        // result is never below 3, even when the space is too small.
        int availableHeight = this.f_96544_ - startY - 100;
        int slotFullHeight = slotHeight + SLOT_GAP;

        if (Config.enableModernUi) {
            // 14 emplacements fixes en mode moderne
            this.visibleSlots = 14;
        } else {
            this.visibleSlots = Math.max(3, availableHeight / slotFullHeight);
        }
    }

    private void createSearchWidget() {
        int boxHeight = 20;
        int boxWidth, boxX, boxY;

        if (Config.enableModernUi) {
            int leftPos = (this.f_96543_ - MODERN_UI_WIDTH) / 2;
            int topPos = (this.f_96544_ - MODERN_UI_HEIGHT) / 2;
            // A value of -1 in each Config.guiSearchBox* setting means "use the computed default";
            // any other value is used as an absolute position or width.
            boxWidth = Config.guiSearchBoxWidth == -1 ? 85 : Config.guiSearchBoxWidth;
            boxX = Config.guiSearchBoxX == -1 ? leftPos + 15 : Config.guiSearchBoxX;
            boxY = Config.guiSearchBoxY == -1 ? topPos + 10 : Config.guiSearchBoxY;
        } else {
            int startX = (this.f_96543_ - slotWidth) / 2;
            int gap = 4;
            // When a filter button shares the row, the box takes half the column less a 4-pixel
            // gap. For slotWidth 400 that is 196 pixels, and boxX = startX + 204 right-aligns it,
            // leaving the left half free for the filter button.
            int defaultWidth = Config.guiShowFilterButton ? (slotWidth / 2) - gap : slotWidth;
            boxWidth = Config.guiSearchBoxWidth == -1 ? defaultWidth : Config.guiSearchBoxWidth;
            if (Config.guiSearchBoxX == -1) {
                boxX = startX + slotWidth - boxWidth;
            } else {
                boxX = Config.guiSearchBoxX;
            }
            // By default it sits on the same row as the filter button.
            boxY = Config.guiSearchBoxY == -1 ? Config.guiFilterButtonY : Config.guiSearchBoxY;
        }

        this.searchBox = new EditBox(this.f_96547_, boxX, boxY, boxWidth, boxHeight, Component.m_237113_("Search"));
        this.searchBox.m_94199_(50);
        this.searchBox.m_94182_(true);
        this.searchBox.m_94194_(true);
        this.searchBox.m_94202_(Config.guiSearchTextColor);
        // Every edit refilters the list, which in the basic layout also rebuilds all ride buttons.
        this.searchBox.m_94151_(value -> applyFiltersAndSort());
        this.m_142416_(this.searchBox);
    }

    public void onReceiveMountList(List<PacketMountListResponse.MountInfo> infos) {
        this.originalMountInfos.clear();
        this.originalMountInfos.addAll(infos);

        this.entityCache.values().forEach(entity -> {
            if (entity != null) entity.m_142687_(Entity.RemovalReason.DISCARDED);
        });
        this.entityCache.clear();

        if (Config.enableModernUi && !infos.isEmpty()) {
            this.selectedMount = infos.get(0);
        }
        applyFiltersAndSort();
    }

    private void applyFiltersAndSort() {
        Stream<PacketMountListResponse.MountInfo> stream = originalMountInfos.stream();

        // The search is a case-insensitive substring match on customName. An empty box keeps
        // everything.
        if (this.searchBox != null && !this.searchBox.m_94155_().isEmpty()) {
            String query = this.searchBox.m_94155_().toLowerCase();
            stream = stream.filter(info -> info.customName().toLowerCase().contains(query));
        }

        if (Config.guiShowFilterButton) {
            stream = stream.filter(info -> {
                // A null mountType is treated as GROUND. Case is ignored, so "flying" matches
                // FLYING.
                String type = info.mountType() != null ? info.mountType().toUpperCase() : "GROUND";
                if (filterGround && "GROUND".equals(type)) return true;
                if (filterAquatic && "AQUATIC".equals(type)) return true;
                if (filterFlying && "FLYING".equals(type)) return true;
                // Les types inconnus restent toujours affichés
                return !type.equals("GROUND") && !type.equals("AQUATIC") && !type.equals("FLYING");
            });
        }

        // Sorting by speed (highest first) happens only while the filter button is enabled, since
        // only its panel can change sortType. Every other case sorts by customName in plain String
        // order, so capitals come before lower case.
        if (Config.guiShowFilterButton && sortType != SortType.BY_NAME) {
            stream = stream.sorted(Comparator.comparingDouble(PacketMountListResponse.MountInfo::speedModifier).reversed());
        } else {
            stream = stream.sorted(Comparator.comparing(PacketMountListResponse.MountInfo::customName));
        }

        this.displayedMountInfos.clear();
        stream.forEach(this.displayedMountInfos::add);

        if (Config.enableModernUi) {
            // In the modern layout the selection is kept while it is still displayed. Otherwise it
            // moves to the first displayed mount, or to null when nothing is left.
            if (this.selectedMount != null && !this.displayedMountInfos.contains(this.selectedMount)) {
                this.selectedMount = !this.displayedMountInfos.isEmpty() ? this.displayedMountInfos.get(0) : null;
            } else if (this.selectedMount == null && !this.displayedMountInfos.isEmpty()) {
                this.selectedMount = this.displayedMountInfos.get(0);
            }
        }

        // The scroll position is reset because the old offset may point past the end of the new
        // list.
        this.scrollOffset = 0;
        if (!Config.enableModernUi) {
            // The basic layout has one button per displayed mount, so the buttons are rebuilt in
            // the new order. The modern layout's single ride button reads selectedMount when
            // pressed.
            clearMountWidgets();
            createMountWidgets();
            updateMountWidgetPositions();
        }
    }

    private void createStaticWidgets() {
        int filterX = 0;
        int filterY = 0;
        int filterWidth = 100;
        int filterHeight = 20;

        if (Config.guiShowFilterButton) {
            if (Config.enableModernUi) {
                int leftPos = (this.f_96543_ - MODERN_UI_WIDTH) / 2;
                int topPos = (this.f_96544_ - MODERN_UI_HEIGHT) / 2;
                // Centres the 100-wide button on leftPos + 178, the same centre line as the
                // details column and the ride button, which puts its left edge at leftPos + 128.
                filterX = leftPos + 178 - filterWidth / 2;
                filterY = topPos + 10;
            } else {
                if (Config.guiShowSearchBox && Config.guiSearchBoxX == -1 && this.searchBox != null) {
                    // With the default search box right-aligned, the filter button takes the left
                    // end of the slot column on the same row.
                    filterX = (this.f_96543_ - slotWidth) / 2;
                } else {
                    filterX = Config.guiFilterButtonX == -1 ? (this.f_96543_ - filterWidth) / 2 : Config.guiFilterButtonX;
                }
                filterY = Config.guiFilterButtonY;
            }

            // Toggling only changes visibility. The panel is closed again by clicking outside it,
            // in m_6375_.
            Button.OnPress onFilterPress = btn -> {
                showFilterMenu = !showFilterMenu;
                updateFilterWidgetsVisibility();
            };

            Component msg = Component.m_237113_(Config.guiFilterButtonText);
            if (Config.enableGuiCustomFilterButton) {
                filterButton = new ImageButton(filterX, filterY, filterWidth, filterHeight, msg, Config.enableTextOnCustomButtons,
                        ResourceLocation.m_135820_(Config.guiFilterButtonTextureNormal),
                        ResourceLocation.m_135820_(Config.guiFilterButtonTextureHovered),
                        ResourceLocation.m_135820_(Config.guiFilterButtonTextureClicked),
                        onFilterPress
                );
            } else {
                filterButton = Button.m_253074_(msg, onFilterPress).m_252987_(filterX, filterY, filterWidth, filterHeight).m_253136_();
            }
            this.m_142416_(filterButton);
        }

        final ResourceLocation closeTex = ResourceLocation.m_135820_(Config.setGuiMenuTextureCloseButton);
        final ResourceLocation closeHoverTex = ResourceLocation.m_135820_(Config.setGuiMenuTextureCloseButtonHovered);
        final int closeSize = 20;
        int closeX, closeY;

        if (Config.enableModernUi) {
            if (Config.guiShowFilterButton) {
                // In the modern layout the close button sits 5 pixels right of the filter button,
                // at the same height.
                closeX = filterX + filterWidth + 5;
                closeY = filterY;
            } else {
                int leftPos = (this.f_96543_ - MODERN_UI_WIDTH) / 2;
                int topPos = (this.f_96544_ - MODERN_UI_HEIGHT) / 2;
                closeX = leftPos + MODERN_UI_WIDTH - closeSize - 10;
                closeY = topPos + 10;
            }
        } else {
            // Positioned from the right edge of f_96543_ and the top of the screen by the
            // configured offsets.
            closeX = this.f_96543_ - closeSize - Config.guiCloseButtonXOffsetRight;
            closeY = Config.guiCloseButtonYOffsetTop;
        }

        this.m_142416_(new AbstractButton(closeX, closeY, closeSize, closeSize, Component.m_237119_()) {
            @Override
            public void m_5691_() {
                // Passes null to m_91152_, the same call the ride buttons make after sending their
                // request.
                if (UIMenu.this.f_96541_ != null) UIMenu.this.f_96541_.m_91152_(null);
            }

            @Override
            public void m_87963_(@NotNull GuiGraphics gui, int mx, int my, float pt) {
                RenderSystem.enableBlend();
                // Uses the hover texture while m_198029_() is true. A null texture draws nothing,
                // leaving the button invisible but still clickable.
                ResourceLocation tex = this.m_198029_() ? closeHoverTex : closeTex;
                if (tex != null) gui.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0.0F, 0.0F, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                RenderSystem.disableBlend();
            }

            @Override
            protected void m_168797_(@NotNull NarrationElementOutput output) {
                this.m_168802_(output);
            }
        });
    }

    private void createModernWidgets() {
        final int btnWidth = 100;
        final int btnHeight = 20;
        int leftPos = (this.f_96543_ - MODERN_UI_WIDTH) / 2;
        int topPos = (this.f_96544_ - MODERN_UI_HEIGHT) / 2;

        // Centred on leftPos + 178 and placed near the panel bottom at topPos + 210, below the
        // details that start at topPos + 175.
        int btnX = leftPos + 178 - btnWidth / 2;
        int btnY = topPos + 210;

        Component rideMsg = Component.m_237113_(Config.guiRideButtonText).m_130948_(Style.f_131099_.m_178520_(Config.guiRideButtonTextColor));

        // The mount is identified to PacketUiMountRequest only by its customName. With no
        // selection, a press does nothing and the screen stays open.
        Button.OnPress onPress = btn -> {
            if (selectedMount != null) {
                PacketUiMountRequest.send(selectedMount.customName());
                Minecraft.m_91087_().m_91152_(null);
            }
        };

        if (Config.enableGuiCustomRideButton) {
            modernSummonButton = new ImageButton(btnX, btnY, btnWidth, btnHeight, rideMsg, Config.enableTextOnCustomButtons,
                    ResourceLocation.m_135820_(Config.guiRideButtonTextureNormal),
                    ResourceLocation.m_135820_(Config.guiRideButtonTextureHovered),
                    ResourceLocation.m_135820_(Config.guiRideButtonTextureClicked),
                    onPress
            );
        } else {
            modernSummonButton = Button.m_253074_(rideMsg, onPress).m_252987_(btnX, btnY, btnWidth, btnHeight).m_253136_();
        }
        this.m_142416_(modernSummonButton);
    }

    private void createFilterSubWidgets() {
        int filterWidgetWidth = 100;
        int filterWidgetHeight = 20;
        // The panel hangs 2 pixels below the filter button and shares its left edge, so it follows
        // wherever that button was placed.
        this.filterPanelX = filterButton.m_252754_();
        this.filterPanelY = filterButton.m_252907_() + filterButton.m_93694_() + 2;

        int currentY = this.filterPanelY;

        Component groundMsg = Component.m_237113_("Ground: ON");
        // Each toggle flips its flag, refilters the list, and then relabels all four buttons from
        // the current state.
        Button.OnPress groundPress = btn -> { this.filterGround = !this.filterGround; applyFiltersAndSort(); updateFilterButtonText(); };
        this.filterGroundButton = createFilterSubButton(groundMsg, groundPress, currentY, filterWidgetWidth, filterWidgetHeight);
        this.filterWidgets.add(this.filterGroundButton);
        currentY += filterWidgetHeight;

        Component aquaticMsg = Component.m_237113_("Aquatic: ON");
        Button.OnPress aquaticPress = btn -> { this.filterAquatic = !this.filterAquatic; applyFiltersAndSort(); updateFilterButtonText(); };
        this.filterAquaticButton = createFilterSubButton(aquaticMsg, aquaticPress, currentY, filterWidgetWidth, filterWidgetHeight);
        this.filterWidgets.add(this.filterAquaticButton);
        currentY += filterWidgetHeight;

        Component flyingMsg = Component.m_237113_("Flying: ON");
        Button.OnPress flyingPress = btn -> { this.filterFlying = !this.filterFlying; applyFiltersAndSort(); updateFilterButtonText(); };
        this.filterFlyingButton = createFilterSubButton(flyingMsg, flyingPress, currentY, filterWidgetWidth, filterWidgetHeight);
        this.filterWidgets.add(this.filterFlyingButton);
        currentY += filterWidgetHeight;

        Component sortMsg = Component.m_237113_("Sort: Name");
        Button.OnPress sortPress = btn -> { this.sortType = (this.sortType == SortType.BY_NAME) ? SortType.BY_SPEED : SortType.BY_NAME; applyFiltersAndSort(); updateFilterButtonText(); };
        this.sortButton = createFilterSubButton(sortMsg, sortPress, currentY, filterWidgetWidth, filterWidgetHeight);
        this.filterWidgets.add(this.sortButton);

        this.filterPanelWidth = filterWidgetWidth;
        // currentY stops at the top of the fourth button, filterPanelY + 60, so the height is 60 +
        // 20 = 80: four stacked 20-pixel buttons. The click handler uses this same rectangle.
        this.filterPanelHeight = currentY + filterWidgetHeight - this.filterPanelY;

        // Added hidden. updateFilterWidgetsVisibility shows them when the panel opens.
        this.filterWidgets.forEach(w -> { w.f_93624_ = false; this.m_142416_(w); });
    }

    private Button createFilterSubButton(Component msg, Button.OnPress press, int y, int w, int h) {
        if (Config.enableGuiCustomFilterSubButton) {
            // Unlike the other textured buttons, these always show their label, because the label
            // is the ON/OFF state.
            return new ImageButton(this.filterPanelX, y, w, h, msg, true,
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureClicked),
                    press
            );
        }
        return Button.m_253074_(msg, press).m_252987_(this.filterPanelX, y, w, h).m_253136_();
    }

    private void updateFilterWidgetsVisibility() {
        if (!Config.guiShowFilterButton) return;
        filterWidgets.forEach(w -> w.f_93624_ = showFilterMenu);
    }

    private void updateFilterButtonText() {
        if (!Config.guiShowFilterButton) return;
        filterGroundButton.m_93666_(Component.m_237113_("Ground: " + (filterGround ? "ON" : "OFF")));
        filterAquaticButton.m_93666_(Component.m_237113_("Aquatic: " + (filterAquatic ? "ON" : "OFF")));
        filterFlyingButton.m_93666_(Component.m_237113_("Flying: " + (filterFlying ? "ON" : "OFF")));
        sortButton.m_93666_(Component.m_237113_("Sort: " + (sortType == SortType.BY_NAME ? "Name" : "Speed")));
    }

    private void clearMountWidgets() {
        // Removes the ride buttons from f_169369_, which the render loop draws, and from
        // m_6702_(), then forgets them, so a rebuild leaves no stale buttons behind.
        this.f_169369_.removeAll(mountWidgets);
        this.m_6702_().removeAll(mountWidgets);
        this.mountWidgets.clear();
    }

    private void createMountWidgets() {
        for (final PacketMountListResponse.MountInfo info : displayedMountInfos) {
            // Each press captures its own info, so a button keeps riding the mount it was made for
            // even after scrolling moves it.
            Button.OnPress onPress = btn -> {
                PacketUiMountRequest.send(info.customName());
                Minecraft.m_91087_().m_91152_(null);
            };
            Component rideMsg = Component.m_237113_(Config.guiRideButtonText).m_130948_(Style.f_131099_.m_178520_(Config.guiRideButtonTextColor));

            AbstractWidget button;
            if (Config.enableGuiCustomRideButton) {
                button = new ImageButton(0, 0, buttonWidth, buttonHeight, rideMsg, Config.enableTextOnCustomButtons,
                        ResourceLocation.m_135820_(Config.guiRideButtonTextureNormal),
                        ResourceLocation.m_135820_(Config.guiRideButtonTextureHovered),
                        ResourceLocation.m_135820_(Config.guiRideButtonTextureClicked),
                        onPress
                );
            } else {
                // Created at 0,0 and hidden. updateMountWidgetPositions places and shows the
                // buttons that fall in the visible window.
                button = Button.m_253074_(rideMsg, onPress).m_252987_(0, 0, buttonWidth, buttonHeight).m_253136_();
            }
            button.f_93624_ = false;
            this.m_142416_(button);
            mountWidgets.add(button);
        }
    }

    private void updateMountWidgetPositions() {
        int startX = (this.f_96543_ - slotWidth) / 2;
        int startY = 40;

        for (int i = 0; i < mountWidgets.size(); i++) {
            final var widget = mountWidgets.get(i);
            // Maps list index to screen slot. With scrollOffset 2 and 3 visible slots, buttons 2
            // to 4 fill slots 0 to 2, and all others are hidden.
            int slotIndex = i - scrollOffset;

            if (slotIndex >= 0 && slotIndex < visibleSlots) {
                widget.m_252865_(startX + slotWidth - buttonWidth);
                // Right-aligned in the slot and centred vertically. Slot 0 gives y = 40 + (60 -
                // 20) / 2 = 60, and slot 1 gives 40 + 68 + 20 = 128.
                widget.m_253211_(startY + slotIndex * (slotHeight + SLOT_GAP) + (slotHeight - buttonHeight) / 2);
                widget.f_93624_ = true;
            } else {
                widget.f_93624_ = false;
            }
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // While the filter panel is open, scrolling is refused so the list stays put under it.
        if (Config.guiShowFilterButton && showFilterMenu) return false;

        // For example, 10 mounts with 3 visible slots allow offsets 0 to 7. When the list fits,
        // the maximum is 0 and nothing scrolls. One wheel step moves exactly one row, whatever the
        // size of delta.
        int maxScroll = Math.max(0, displayedMountInfos.size() - visibleSlots);
        if (delta < 0 && scrollOffset < maxScroll) {
            scrollOffset++;
            if (!Config.enableModernUi) {
                updateMountWidgetPositions();
            }
        } else if (delta > 0 && scrollOffset > 0) {
            scrollOffset--;
            if (!Config.enableModernUi) {
                updateMountWidgetPositions();
            }
        }
        return true;
    }

    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        // Widgets get the click first, so ride, filter and close buttons work before any of the
        // checks below.
        if (super.m_6375_(pMouseX, pMouseY, pButton)) return true;

        if (Config.guiShowFilterButton && showFilterMenu) {
            // A click outside the open panel, with its edges counted as inside, closes the panel.
            // The click is consumed, so it doesn't also select a list entry.
            if (pMouseX < filterPanelX || pMouseX > filterPanelX + filterPanelWidth || pMouseY < filterPanelY || pMouseY > filterPanelY + filterPanelHeight) {
                showFilterMenu = false;
                updateFilterWidgetsVisibility();
                return true;
            }
        }

        if (Config.enableModernUi) {
            int leftPos = (this.f_96543_ - MODERN_UI_WIDTH) / 2;
            int topPos = (this.f_96544_ - MODERN_UI_HEIGHT) / 2;
            int listXStart = leftPos + 15;
            int listXEnd = leftPos + 100;
            int startY = topPos + 35;
            // Même espacement que le rendu de la liste
            int lineHeight = 15;

            for (int i = 0; i < visibleSlots; i++) {
                int idx = scrollOffset + i;
                if (idx >= displayedMountInfos.size()) break;

                int itemY = startY + (i * lineHeight);
                // Each row i covers lineHeight pixels from startY + 15i. A click at startY + 31
                // falls in row 2 (31 / 15 = 2), which selects displayedMountInfos[scrollOffset +
                // 2].
                if (pMouseX >= listXStart && pMouseX <= listXEnd && pMouseY >= itemY && pMouseY < itemY + lineHeight) {
                    selectedMount = displayedMountInfos.get(idx);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float pt) {
        this.m_280273_(gui);
        if (BACKGROUND_TEXTURE != null) {
            if (Config.enableModernUi) {
                int leftPos = (this.f_96543_ - MODERN_UI_WIDTH) / 2;
                int topPos = (this.f_96544_ - MODERN_UI_HEIGHT) / 2;
                // In the modern layout the texture fills the centred 256 by 256 panel; otherwise
                // it is stretched over the whole f_96543_ by f_96544_ area.
                gui.m_280163_(BACKGROUND_TEXTURE, leftPos, topPos, 0.0F, 0.0F, MODERN_UI_WIDTH, MODERN_UI_HEIGHT, MODERN_UI_WIDTH, MODERN_UI_HEIGHT);
            } else {
                gui.m_280163_(BACKGROUND_TEXTURE, 0, 0, 0.0F, 0.0F, this.f_96543_, this.f_96544_, this.f_96543_, this.f_96544_);
            }
        }

        if (Config.enableModernUi) {
            renderModernInterface(gui, mouseX, mouseY);
        } else {
            renderBasicInterface(gui, mouseX, mouseY, pt);
        }

        for (Renderable renderable : this.f_169369_) {
            // The filter widgets are left out here and drawn after the panel background below, so
            // the open panel covers the list and the ride buttons.
            if (!filterWidgets.contains(renderable)) {
                renderable.m_88315_(gui, mouseX, mouseY, pt);
            }
        }

        if (Config.guiShowFilterButton && showFilterMenu) {
            gui.m_280509_(filterPanelX, filterPanelY, filterPanelX + filterPanelWidth, filterPanelY + filterPanelHeight, Config.guiFilterPanelColor);
            for (AbstractWidget widget : filterWidgets) {
                widget.m_88315_(gui, mouseX, mouseY, pt);
            }
        }
    }

    private void renderBasicInterface(GuiGraphics gui, int mouseX, int mouseY, float pt) {
        int startX = (this.f_96543_ - slotWidth) / 2;
        int startY = 40;

        for (int i = 0; i < visibleSlots; i++) {
            int idx = scrollOffset + i;
            if (idx >= displayedMountInfos.size()) break;

            final PacketMountListResponse.MountInfo info = displayedMountInfos.get(idx);
            final int y = startY + i * (slotHeight + SLOT_GAP);
            gui.m_280509_(startX, y, startX + slotWidth, y + slotHeight, Config.guiSlotBackgroundColor);

            // May be null when the entity type is unknown or the world is unavailable.
            // drawEntityOnScreen then draws nothing.
            final Entity entityToRender = this.getOrCreateCachedEntity(info);
            // The preview is drawn 40 pixels into the slot, 5 below its middle, at scale
            // slotHeight / 3 = 20. The cursor offsets are measured from that same point, so the
            // entity turns toward the pointer.
            final int entityScale = slotHeight / 3;
            final float relativeMouseX = mouseX - (startX + 40);
            final float relativeMouseY = mouseY - (y + slotHeight / 2f + 5);
            this.drawEntityOnScreen(gui, startX + 40, y + slotHeight / 2 + 5, entityScale, relativeMouseX, relativeMouseY, entityToRender);

            final Component nameComponent = Component.m_237113_(info.customName());
            gui.m_280430_(this.f_96547_, nameComponent, startX + 80, y + 10, Config.guiMountNameTextColor);

            // Details take the width between the text start and the ride button, less 10. For
            // slotWidth 400 and buttonWidth 100 that is 400 - 80 - 100 - 10 = 210 pixels.
            renderMountDetailsCommon(gui, info, startX + 80, y + 22, slotWidth - 80 - buttonWidth - 10, mouseX, mouseY);

            if (Config.guiShowMountType) {
                // The type tag is placed right after the name, using the measured width of the
                // name.
                int nameWidth = this.f_96547_.m_92852_(nameComponent);
                String typeString = info.mountType() != null ? info.mountType().toUpperCase() : "GROUND";
                int color = "AQUATIC".equals(typeString) ? Config.guiMountTypeAquaticTextColor :
                        "FLYING".equals(typeString) ? Config.guiMountTypeFlyingTextColor :
                                Config.guiMountTypeGroundTextColor;
                gui.m_280430_(this.f_96547_, Component.m_237113_(" [" + typeString + "]"), startX + 80 + nameWidth, y + 10, color);
            }
        }
        renderScrollbar(gui, startX + slotWidth + 4, startY);
    }

    private void renderModernInterface(GuiGraphics gui, int mouseX, int mouseY) {
        int leftPos = (this.f_96543_ - MODERN_UI_WIDTH) / 2;
        int topPos = (this.f_96544_ - MODERN_UI_HEIGHT) / 2;
        int listX = leftPos + 15;
        int listY = topPos + 35;
        // Espacement de 15 entre les lignes de la liste
        int lineHeight = 15;

        for (int i = 0; i < visibleSlots; i++) {
            int idx = scrollOffset + i;
            if (idx >= displayedMountInfos.size()) break;

            PacketMountListResponse.MountInfo info = displayedMountInfos.get(idx);
            boolean isSelected = (selectedMount == info);

            int color = isSelected ? Config.guiModernListSelectedColor : Config.guiModernListNormalColor;
            // Only an unselected row shows the hover colour, and the hover test spans 80 pixels
            // from listX on the row now being drawn.
            if (!isSelected && mouseX >= listX && mouseX <= listX + 80 && mouseY >= listY && mouseY < listY + lineHeight) {
                color = Config.guiModernListHoverColor;
            }

            if (isSelected) {
                // Marqueur de sélection
                gui.m_280488_(this.f_96547_, ">", listX - 8, listY, Config.guiModernListSelectedColor);
            }

            // Names are cut by m_92834_ at width 85 so they fit the list column left of the
            // scrollbar at leftPos + 105.
            String name = this.f_96547_.m_92834_(info.customName(), 85);
            gui.m_280488_(this.f_96547_, name, listX, listY, color);

            listY += lineHeight;
        }

        // The scrollbar sits between the name list and the details column.
        if (displayedMountInfos.size() > visibleSlots) {
            renderScrollbar(gui, leftPos + 105, topPos + 35);
        }

        if (selectedMount != null) {
            int centerX = leftPos + 178;
            int headerY = topPos + 35;

            // Nom puis type coloré
            gui.m_280137_(this.f_96547_, selectedMount.customName(), centerX, headerY, Config.guiMountNameTextColor);
            // Same rule as the filter: a null type is shown as GROUND, and a type other than
            // AQUATIC or FLYING uses the ground colour.
            String typeStr = selectedMount.mountType() != null ? selectedMount.mountType().toUpperCase() : "GROUND";
            int typeColor = "AQUATIC".equals(typeStr) ? Config.guiMountTypeAquaticTextColor :
                    "FLYING".equals(typeStr) ? Config.guiMountTypeFlyingTextColor :
                            Config.guiMountTypeGroundTextColor;
            gui.m_280137_(this.f_96547_, typeStr, centerX, headerY + 12, typeColor);

            int bottomAnchorY = topPos + 205; // Le bas de la fenêtre (moins 51 depuis 256)

            // Le bloc de détails (Vitesse, Desc, Coût) commence 30 pixels au-dessus du bas.
            int maxTextWidth = 100;
            int statsY = bottomAnchorY - 30;

            renderMountDetailsCommon(gui, selectedMount, centerX - 50, statsY, maxTextWidth, mouseX, mouseY);

            // L'entité est dessinée au-dessus des détails
            int entityY = statsY - 10;

            Entity entity = getOrCreateCachedEntity(selectedMount);
            // The preview is drawn at scale 45, 10 pixels above the details. Its offsets are taken
            // from the cursor to the entity, with the vertical reference raised 40 pixels.
            drawEntityOnScreen(gui, centerX, entityY, 45, centerX - mouseX, entityY - 40 - mouseY, entity);

            // The ride button's visibility is set every frame from the selection, so it appears as
            // soon as a mount is selected and hides when the filter leaves nothing.
            if (modernSummonButton != null) modernSummonButton.f_93624_ = true;
        } else {
            if (modernSummonButton != null) modernSummonButton.f_93624_ = false;
            gui.m_280137_(this.f_96547_, "Select a mount...", leftPos + 178, topPos + 120, 0x808080);
        }
    }

    private void renderMountDetailsCommon(GuiGraphics gui, PacketMountListResponse.MountInfo info, int x, int y, int maxWidth, int mouseX, int mouseY) {
        int currentY = y;

        // Affiche la vitesse en texte ou sous forme de barre.
        if (Config.guiShowMountSpeed) {
            if (Config.guiShowSpeedAsBar) {
                // A non-positive Config.mountMaxSpeed falls back to 3.0. Speed is clamped to the
                // maximum, so faster mounts show a full bar. For example, speed 1.5 with maximum
                // 3.0 and width 100 fills 50 pixels.
                double maxSpeed = Config.mountMaxSpeed > 0 ? Config.mountMaxSpeed : 3.0;
                double currentSpeed = Math.min(info.speedModifier(), maxSpeed);
                float ratio = (float) (currentSpeed / maxSpeed);

                int barHeight = 5;
                gui.m_280509_(x, currentY + 2, x + maxWidth, currentY + 2 + barHeight, Config.guiSpeedBarEmptyColor);
                gui.m_280509_(x, currentY + 2, x + (int)(maxWidth * ratio), currentY + 2 + barHeight, Config.guiSpeedBarFilledColor);

                // The exact speed appears as a tooltip only while the cursor is over the 5-pixel
                // bar, edges included.
                if (mouseX >= x && mouseX <= x + maxWidth && mouseY >= currentY + 2 && mouseY <= currentY + 2 + barHeight) {
                    Component tooltip = Component.m_237113_("Speed: " + String.format("%.2f", info.speedModifier()));
                    gui.m_280557_(this.f_96547_, tooltip, mouseX, mouseY);
                }
            } else {
                gui.m_280488_(this.f_96547_, String.format("Speed: %.2f", info.speedModifier()), x, currentY, Config.guiSpeedTextColor);
            }
            // Each detail line advances 10 pixels. Lines that are skipped take no space, so the
            // remaining lines move up.
            currentY += 10;
        }

        String description = info.description();
        if (description != null && !description.isEmpty()) {
            String truncatedDesc = this.f_96547_.m_92834_(description, maxWidth);
            // "..." is appended only when m_92834_ actually shortened the text.
            if (!truncatedDesc.equals(description)) truncatedDesc += "...";
            gui.m_280488_(this.f_96547_, truncatedDesc, x, currentY, Config.guiDescriptionTextColor);
            currentY += 10;
        }

        String costItem = info.costItem();
        int costAmount = info.costAmount();
        // The cost line is drawn only with a non-empty item id and a positive amount. For example,
        // amount 3 gives "Cost: 3x " followed by the item's display name.
        if (costItem != null && !costItem.isEmpty() && costAmount > 0) {
            Optional<Item> item = BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.m_135820_(costItem));

            // Falls back to the raw id string when the registry has no item for it.
            String itemName = item.map(it -> it.m_41466_().getString()).orElse(costItem);
            String costText = "Cost: " + costAmount + "x " + itemName;

            gui.m_280488_(this.f_96547_, this.f_96547_.m_92834_(costText, maxWidth), x, currentY, Config.guiCostTextColor);
        }
    }

    private void renderScrollbar(GuiGraphics gui, int x, int y) {
        // Nothing is drawn when every entry fits. The modern caller performs the same check before
        // calling.
        if (displayedMountInfos.size() <= visibleSlots) return;

        final int itemHeight = Config.enableModernUi ? 15 : (slotHeight + SLOT_GAP);
        // The basic track drops the gap after the last slot. Three slots give 3 × 68 - 8 = 196
        // pixels. Fourteen modern rows give 14 × 15 = 210.
        final int barHeight = visibleSlots * itemHeight - (Config.enableModernUi ? 0 : SLOT_GAP);

        gui.m_280509_(x, y, x + 4, y + barHeight, 0xFF202020);

        // The cursor is proportional to the visible share, with a minimum of 10. With 196 pixels,
        // 3 visible and 10 mounts, it is 58 pixels. At scrollOffset 7 (the maximum) its top is at
        // y + 138 × 7 / 7 = y + 138, so its bottom meets the end of the track.
        final int cursorHeight = Math.max(barHeight * visibleSlots / displayedMountInfos.size(), 10);
        final int maxOffset = displayedMountInfos.size() - visibleSlots;
        int cursorY = y;
        if (maxOffset > 0) {
            cursorY = y + (barHeight - cursorHeight) * scrollOffset / maxOffset;
        }
        gui.m_280509_(x, cursorY, x + 4, cursorY + cursorHeight, Config.guiScrollbarColor);
    }

    public void drawEntityOnScreen(final GuiGraphics guiGraphics, final int x, final int y, final int scale, final float mouseX, final float mouseY, final Entity entity) {
        if (entity == null) return;

        // The offsets are squashed by atan, so the targets stay within about ±31.4 degrees. An
        // offset of 40 pixels gives atan(1) × 20 ≈ 15.7 degrees.
        float targetRotY = (float) Math.atan(mouseX / 40.0F) * 20.0F;
        float targetRotX = (float) Math.atan(mouseY / 40.0F) * 20.0F;

        // Moves 10 percent of the way from the entity's own last angle toward the target each
        // frame, so each preview is smoothed on its own, by frame rate rather than by time.
        this.currentRotY = entity.m_146908_() + (targetRotY - entity.m_146908_()) * 0.1F;
        this.currentRotX = entity.m_146909_() + (targetRotX - entity.m_146909_()) * 0.1F;

        PoseStack pose = guiGraphics.m_280168_();
        pose.m_85836_();
        // The pose is moved to the preview point at depth 100 and scaled, then rotated 180 degrees
        // about Axis.f_252403_ before drawing.
        pose.m_252880_(x, y, 100.0F);
        pose.m_85841_(scale, scale, scale);
        pose.m_252781_(Axis.f_252403_.m_252977_(180.0F));

        // The eased angles are stored back on the entity, so the next frame continues from them.
        // This is how the smoothing carries over between frames.
        entity.m_146922_(this.currentRotY);
        entity.m_146926_(this.currentRotX);

        EntityRenderDispatcher disp = Minecraft.m_91087_().m_91290_();
        // Sets m_114468_ to false for this draw and back to true afterwards, so it ends up true
        // even if it was false before.
        disp.m_114468_(false);
        MultiBufferSource.BufferSource buf = Minecraft.m_91087_().m_91269_().m_110104_();
        disp.m_114384_(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, pose, buf, 15728880);

        // The buffer is flushed while the pose is still pushed, then the pose is popped, so the
        // transform applies to the drawn vertices.
        buf.m_109911_();
        pose.m_85849_();
        disp.m_114468_(true);
    }

    @Override
    public boolean m_7043_() { return false; }

    private Entity getOrCreateCachedEntity(final PacketMountListResponse.MountInfo info) {
        // containsKey is used instead of a null check, so a cached failure (null) returns at once
        // without retrying.
        if (entityCache.containsKey(info.customName())) return entityCache.get(info.customName());
        // Without f_96541_ or its f_91073_, it returns null without caching, so a later frame
        // tries again.
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return null;

        EntityType<?> type = EntityType.m_20632_(info.entityId()).orElse(null);
        if (type == null) {
            // An unknown entityId is cached as null, so its lookup isn't repeated every frame.
            entityCache.put(info.customName(), null);
            return null;
        }
        Entity e = type.m_20615_(this.f_96541_.f_91073_);
        if (e != null) {
            if (info.nbtData() != null && !info.nbtData().isEmpty()) {
                // NBT that fails to parse or load is ignored, and the entity is still shown
                // without it.
                try {
                    CompoundTag tag = TagParser.m_129359_(info.nbtData());
                    e.m_20258_(tag);
                }
                catch (Exception ignored) {}
            }
            // The entity is placed at the origin, because drawEntityOnScreen positions the preview
            // through the pose stack.
            e.m_6034_(0.0, 0.0, 0.0);
            // Mounts that share a customName share this one cached entity and its rotation.
            entityCache.put(info.customName(), e);
            return e;
        }
        // L'échec de création est aussi mis en cache
        entityCache.put(info.customName(), null);
        return null;
    }

    /**
     * A Button that draws one of three textures for normal, hovered and held states, with its
     * label optionally drawn on top.
     */
    private static class ImageButton extends Button {
        private final ResourceLocation textureNormal;
        private final ResourceLocation textureHovered;
        private final ResourceLocation textureClicked;
        private final boolean showText;
        private boolean isPressed;

        public ImageButton(int x, int y, int width, int height, Component msg, boolean withText, ResourceLocation normalTexture, ResourceLocation hoveredTexture, ResourceLocation clickedTexture, OnPress onPress) {
            super(x, y, width, height, msg, onPress, f_252438_);
            this.textureNormal = normalTexture;
            this.textureHovered = hoveredTexture;
            this.textureClicked = clickedTexture;
            this.showText = withText;
        }

        @Override
        public void m_5716_(double mx, double my) {
            // isPressed is set before super.m_5716_ runs and cleared only after super.m_7691_
            // returns, so the clicked texture covers the whole hold.
            isPressed = true;
            super.m_5716_(mx, my);
        }

        @Override
        public void m_7691_(double mx, double my) {
            super.m_7691_(mx, my);
            isPressed = false;
        }

        @Override
        public void m_87963_(@NotNull GuiGraphics gui, int mx, int my, float pt) {
            // The clicked texture needs the press and the hover together. Dragging off the button
            // while holding shows the normal texture.
            ResourceLocation tex = (isPressed && this.m_198029_()) ? textureClicked : (this.m_198029_() ? textureHovered : textureNormal);
            // A null texture skips the image but still allows the label to be drawn.
            if (tex != null) {
                RenderSystem.enableBlend();
                gui.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0.0F, 0.0F, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                RenderSystem.disableBlend();
            }
            if (showText) {
                // The label is centred, with (height - 8) / 2 as the top margin. The alpha from
                // f_93625_ is shifted into the top byte: 1.0 gives 0xFF000000 OR'd with
                // getFGColor().
                gui.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + (this.f_93619_ - 8) / 2, this.getFGColor() | (int)(this.f_93625_ * 255.0F) << 24);
            }
        }

        @Override
        public void m_168797_(@NotNull NarrationElementOutput output) {
            this.m_168802_(output);
        }
    }
}
