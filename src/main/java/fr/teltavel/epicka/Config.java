/*
 * Turns every public static field below into one entry of a Forge config spec, named after the
 * field and defaulting to its initial value, then copies the values loaded from the file back into
 * those fields. The static block builds SPEC when the class loads and pairs each field with its
 * config value in VALUES. Epicka registers SPEC and this class on the mod bus, and onLoad writes
 * the loaded values back on each config event it receives. Other code simply reads the static
 * fields, which keep their initial values until the first event arrives.
 */
package fr.teltavel.epicka;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

// The mod's settings, read from config/epicka-common.toml: each public field is one value of the
// file under its own name, and its initial value is the default. Colours are ARGB; a position or
// width of -1 takes the menu's computed default.
public class Config {
    public static String chatPrefixText = "Epicka";
    public static boolean enableModernUi = false;
    public static String setGuiMenuTextureBackground = "epicka:textures/gui/background.png";
    public static String setGuiMenuTextureCloseButton = "epicka:textures/gui/close_button.png";
    public static String setGuiMenuTextureCloseButtonHovered = "epicka:textures/gui/close_button_hovered.png";
    public static int guiCloseButtonXOffsetRight = 10;
    public static int guiCloseButtonYOffsetTop = 10;
    public static boolean guiShowSearchBox = true;
    public static int guiSearchBoxX = -1;
    public static int guiSearchBoxY = -1;
    public static int guiSearchBoxWidth = -1;
    public static int guiSearchTextColor = 0xFFE0E0E0;
    public static boolean guiShowFilterButton = true;
    public static String guiFilterButtonText = "Filters";
    public static int guiFilterButtonX = -1;
    public static int guiFilterButtonY = 10;
    public static int guiFilterPanelColor = 0xC0000000;
    public static boolean enableGuiCustomFilterButton = false;
    public static String guiFilterButtonTextureNormal = "epicka:textures/gui/filter_button.png";
    public static String guiFilterButtonTextureHovered = "epicka:textures/gui/filter_button_hovered.png";
    public static String guiFilterButtonTextureClicked = "epicka:textures/gui/filter_button_clicked.png";
    public static boolean enableGuiCustomFilterSubButton = false;
    public static String guiFilterSubButtonTextureNormal = "epicka:textures/gui/filter_sub_button.png";
    public static String guiFilterSubButtonTextureHovered = "epicka:textures/gui/filter_sub_button_hovered.png";
    public static String guiFilterSubButtonTextureClicked = "epicka:textures/gui/filter_sub_button_clicked.png";
    public static String guiRideButtonText = "Ride";
    public static int guiRideButtonTextColor = 0xFFFFFFFF;
    public static boolean enableGuiCustomRideButton = false;
    public static String guiRideButtonTextureNormal = "epicka:textures/gui/ride_button.png";
    public static String guiRideButtonTextureHovered = "epicka:textures/gui/ride_button_hovered.png";
    public static String guiRideButtonTextureClicked = "epicka:textures/gui/ride_button_clicked.png";
    public static boolean enableTextOnCustomButtons = true;
    public static int guiSlotBackgroundColor = 0x80000000;
    public static int guiMountNameTextColor = 0xFFFFFFFF;
    public static boolean guiShowMountType = true;
    public static int guiMountTypeGroundTextColor = 0xFFC08040;
    public static int guiMountTypeAquaticTextColor = 0xFF55FFFF;
    public static int guiMountTypeFlyingTextColor = 0xFFFFFF55;
    public static boolean guiShowMountSpeed = true;
    public static boolean guiShowSpeedAsBar = false;
    /**
     * Scale of the speed bar: a mount's speedModifier divided by this value gives the filled
     * share, so with 3.0 a modifier of 2.0 fills two thirds of the bar.
     */
    public static double mountMaxSpeed = 3.0;
    public static int guiSpeedTextColor = 0xFFAAAAAA;
    public static int guiSpeedBarEmptyColor = 0xFF404040;
    public static int guiSpeedBarFilledColor = 0xFF55FF55;
    public static int guiDescriptionTextColor = 0xFFAAAAAA;
    public static int guiCostTextColor = 0xFFFFAA00;
    public static int guiScrollbarColor = 0xFF808080;
    public static int guiModernListNormalColor = 0xFFFFFFFF;
    public static int guiModernListHoverColor = 0xFFFFFF55;
    public static int guiModernListSelectedColor = 0xFF55FF55;

    /**
     * Keeps each field beside its config value so onLoad can copy values back without looking
     * anything up by name; the linked map keeps the order in which getFields returned the fields.
     */
    private static final Map<Field, ForgeConfigSpec.ConfigValue<Object>> VALUES = new LinkedHashMap<>();
    /**
     * Not public, like VALUES, so getFields leaves both out of the spec.
     */
    static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        try {
            // getFields returns public fields only, so declaring one more public static field here
            // is enough to add a setting of the same name.
            for (Field field : Config.class.getFields()) {
                // field.get(null) reads the initial value as the default, which works only because
                // every field initializer above has run before this block; a public field declared
                // after the block would still hold its zero value here.
                VALUES.put(field, builder.define(field.getName(), field.get(null)));
            }
        } catch (IllegalAccessException e) {
            // A failure here aborts loading of the class, so no code ever sees a partly built
            // spec.
            throw new ExceptionInInitializerError(e);
        }
        SPEC = builder.build();
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) throws IllegalAccessException {
        for (Map.Entry<Field, ForgeConfigSpec.ConfigValue<Object>> value : VALUES.entrySet()) {
            // Overwrites each field with its loaded value, in VALUES order.
            value.getKey().set(null, value.getValue().get());
        }
    }
}
