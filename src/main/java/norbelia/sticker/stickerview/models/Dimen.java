/*
 * Holds a float constant and rescales it from a containing size to a relative size; percentage
 * only appears in toString.
 */
package norbelia.sticker.stickerview.models;

public class Dimen {
    private float percentage = 0.0F;

    private float constant;

    public Dimen(float constant) {
        super();
        this.constant = constant;
    }

    /**
     * Example: constant 10, containing 200, relative 50 gives 2.5; a containing of 0 yields an
     * infinite or NaN result.
     */
    public final float resolve(float containing, float relative) {
        return constant / containing * relative;
    }

    public final float getConstant() {
        return this.constant;
    }

    @Override
    public final String toString() {
        return "ClassPojo [constant = " + this.constant + ", percentage = " + this.percentage + "]";
    }
}
