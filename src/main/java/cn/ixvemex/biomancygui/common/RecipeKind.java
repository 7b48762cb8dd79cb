/*
 * Lists the four editable recipe kinds. Each one carries a translation key, input and output
 * limits, and a default cost and time; for example, DECOMPOSER allows 1 input and up to 6 outputs,
 * with cost 1 and time 200.
 */
package cn.ixvemex.biomancygui.common;

/**
 * 可编辑的配方类型。
 */
public enum RecipeKind {
    /**
     * Constructor arguments are translation key, maxInputs, maxOutputs, defaultCost and
     * defaultTime, in that order.
     */
    BIO_FORGE("biomancy_gui.kind.bio_forge", 5, 1, 1, 80),
    BIO_LAB("biomancy_gui.kind.bio_lab", 4, 1, 2, 80),
    DECOMPOSER("biomancy_gui.kind.decomposer", 1, 6, 1, 200),
    DIGESTER("biomancy_gui.kind.digester", 1, 1, 2, 400);

    private final String translationKey;
    /** 输入槽位上限。 */
    private final int maxInputs;
    /** 输出上限。 */
    private final int maxOutputs;
    private final int defaultCost;
    private final int defaultTime;

    RecipeKind(String translationKey, int maxInputs, int maxOutputs, int defaultCost, int defaultTime) {
        this.translationKey = translationKey;
        this.maxInputs = maxInputs;
        this.maxOutputs = maxOutputs;
        this.defaultCost = defaultCost;
        this.defaultTime = defaultTime;
    }

    public String translationKey() { return translationKey; }
    public int maxInputs() { return maxInputs; }
    public int maxOutputs() { return maxOutputs; }
    public int defaultCost() { return defaultCost; }
    public int defaultTime() { return defaultTime; }
}
