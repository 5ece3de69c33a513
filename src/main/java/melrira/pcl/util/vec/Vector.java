/*
 * A three-component double vector whose operations write into its own fields and return this, so
 * calls can be chained. Each rotation subtracts the centre, applies the plane rotation to the two
 * coordinates other than the axis, and adds the centre back; the axis coordinate is left as it
 * was.
 */
package melrira.pcl.util.vec;

/**
 * A point or direction in 3-dimensional space. Mutable: every operation changes this vector and
 * returns it, so call copy first to keep the original.
 */
public class Vector {

    public double x, y, z;

    public Vector() {}

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Vector add(Vector vec) {
        return add(vec.x, vec.y, vec.z);
    }

    public Vector subtract(Vector vec) {
        return add(-vec.x, -vec.y, -vec.z);
    }

    /**
     * Sets this vector to the cross product this x vec.
     */
    public Vector cross(Vector vec) {
        // All three products are kept in locals before any field is written, because each one
        // reads the old x, y and z; for example (1,0,0) x (0,1,0) gives (0,0,1).
        double cx = y * vec.z - z * vec.y;
        double cy = z * vec.x - x * vec.z;
        double cz = x * vec.y - y * vec.x;
        x = cx;
        y = cy;
        z = cz;
        return this;
    }

    public Vector normalize() {
        // For a zero vector len is 0, so each coordinate becomes 0/0, which is NaN.
        double len = Math.sqrt(x * x + y * y + z * z);
        x /= len;
        y /= len;
        z /= len;
        return this;
    }

    /**
     * Rotates by angle radians about the x axis through center, right-handed: a quarter turn takes
     * +y to +z.
     */
    public Vector rotateX(Vector center, double angle) {
        // The offsets are taken before y is written, so z below still uses the old y; (0,1,0)
        // about the origin by pi/2 gives y near 0 and z = 1.
        double dy = y - center.y, dz = z - center.z;
        double cos = Math.cos(angle), sin = Math.sin(angle);
        y = center.y + dy * cos - dz * sin;
        z = center.z + dy * sin + dz * cos;
        return this;
    }

    /**
     * Rotates by angle radians about the y axis through center, right-handed: a quarter turn takes
     * +z to +x.
     */
    public Vector rotateY(Vector center, double angle) {
        // The offsets are taken before z is written, so x below still uses the old z; (0,0,1)
        // about the origin by pi/2 gives z near 0 and x = 1.
        double dz = z - center.z, dx = x - center.x;
        double cos = Math.cos(angle), sin = Math.sin(angle);
        z = center.z + dz * cos - dx * sin;
        x = center.x + dz * sin + dx * cos;
        return this;
    }

    /**
     * Rotates by angle radians about the z axis through center, right-handed: a quarter turn takes
     * +x to +y.
     */
    public Vector rotateZ(Vector center, double angle) {
        // The offsets are taken before x is written, so y below still uses the old x; (1,0,0)
        // about the origin by pi/2 gives x near 0 and y = 1.
        double dx = x - center.x, dy = y - center.y;
        double cos = Math.cos(angle), sin = Math.sin(angle);
        x = center.x + dx * cos - dy * sin;
        y = center.y + dx * sin + dy * cos;
        return this;
    }

    /**
     * The fields are primitive doubles, so the new vector shares no state with this one.
     */
    public Vector copy() {
        return new Vector(x, y, z);
    }

}
