/*
 * Keeps a 3x3 float matrix as nine floats, handing out copies of the array, and inverts it as a
 * matrix that only scales and translates.
 */
package com.zalrinex.camera.image;

public class Matrix3 {

    private float[] values = new float[9];

    public Matrix3() {
        super();
    }

    public Matrix3(float[] mt) {
        this();
        this.setValues(mt);
    }

    /**
     * Copies mt.length entries, so fewer than nine leaves the rest unchanged and more than nine
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setValues(float[] mt) {
        int len = mt.length;
        for (int i = 0; i < len; i++) {
            this.values[i] = mt[i];
        }
    }

    public float[] getValues() {
        float[] tmp = new float[9];
        System.arraycopy(values, 0, tmp, 0, 9);
        return tmp;
    }

    public Matrix3 copy() {
        return new Matrix3(this.getValues());
    }

    /**
     * 创建矩阵的逆
     */
    public Matrix3 inverse() {
        // Reads only entries 0, 2, 4 and 5. For example, scale 2 with offset 10 (entries 2 and 10)
        // becomes scale 0.5 with offset -10/2 = -5.
        Matrix3 tmp = this.copy();
        float[] value = tmp.getValues();

        value[0] = 1F / values[0];
        value[1] = 0F;
        value[2] = -1F * (values[2] / values[0]);

        value[3] = 0F;
        value[4] = 1F / values[4];
        value[5] = -1F * (values[5] / values[4]);

        value[6] = 0F;
        value[7] = 0F;
        value[8] = 1F;

        return new Matrix3(value);
    }
}
