/*
 * Keeps a list of faces as a reusable model: each setter or transform forwards to every face and
 * from there to every vertex, changing them in place and returning the model for chaining.
 * render(int) walks the faces in order and passes each vertex to the shared Tessellator, with the
 * flags choosing which per-vertex data goes along. Because changes persist, a transform applied
 * once stays in effect for every later render.
 */
package melrira.pcl.util.render;

import java.util.List;

import net.minecraft.client.renderer.Tessellator;

import melrira.pcl.util.vec.Vector;

/**
 * This is the static model for drawing. Static means no vertex
 * data modification at draw time same objects can be 
 * used to re-draw the same model.
 */
public abstract class ModelStatic {

    /**
     * Stored by reference from the constructor, so the caller's list and the model's are the same
     * list.
     */
    public List<Face> faces;

    public ModelStatic(List<Face> faces) {
        this.faces = faces;
    }

    public ModelStatic setBrightness(int brightness) {
        for (Face face : faces)
            face.setBrightness(brightness);
        return this;
    }

    public ModelStatic setRGBA(int rgba) {
        for (Face face : faces)
            face.setRGBA(rgba);
        return this;
    }

    public ModelStatic setRGBA(int r, int g, int b, int a) {
        for (Face face : faces)
            face.setRGBA(r, g, b, a);
        return this;
    }

    public ModelStatic setColor(Color color) {
        for (Face face : faces)
            face.setColor(color);
        return this;
    }

    public ModelStatic setColor(int r, int g, int b) {
        for (Face face : faces)
            face.setColor(r, g, b);
        return this;
    }

    public ModelStatic setColor(int rgb) {
        for (Face face : faces)
            face.setColor(rgb);
        return this;
    }

    public ModelStatic setAlpha(int alpha) {
        for (Face face : faces)
            face.setAlpha(alpha);
        return this;
    }

    public ModelStatic offset(double x, double y, double z) {
        for (Face face : faces)
            face.offset(x, y, z);
        return this;
    }

    public ModelStatic offset(Vector vec) {
        for (Face face : faces)
            face.offset(vec);
        return this;
    }

    public ModelStatic rotateX(Vector center, double angle) {
        for (Face face : faces)
            face.rotateX(center, angle);
        return this;
    }

    public ModelStatic rotateY(Vector center, double angle) {
        for (Face face : faces)
            face.rotateY(center, angle);
        return this;
    }

    public ModelStatic rotateZ(Vector center, double angle) {
        for (Face face : faces)
            face.rotateZ(center, angle);
        return this;
    }

    /**
     * Flag bits: 1 = normals, 2 = brightness, 4 = color, 8 = texture coords.
     */
    public void render(int flags) {
        // Only vertex data is submitted here; starting and finishing the tessellator's draw is not
        // done in this method. Example: flags 13 (1 | 4 | 8) sends a normal per face and color
        // plus texture coords per vertex, but no brightness.
        Tessellator tessellator = Tessellator.field_78398_a;

        for (Face face : faces) {
            if ((flags & 1) != 0) {
                // The normal is recomputed on every call from the face's first three vertices and
                // sent once per face before its vertices, so each face needs at least three.
                Vector norm = face.normal();
                tessellator.func_78375_b((float)norm.x, (float)norm.y, (float)norm.z);
            }

            for (Vertex vert : face.vertices) {
                if ((flags & 2) != 0)
                    tessellator.func_78380_c(vert.brightness);
                if ((flags & 4) != 0)
                    tessellator.func_78384_a(vert.color, vert.alpha);
                // Without flag 8 only the position is sent and u, v are ignored.
                if ((flags & 8) != 0)
                    tessellator.func_78374_a(vert.x, vert.y, vert.z, vert.u, vert.v);
                else
                    tessellator.func_78377_a(vert.x, vert.y, vert.z);
            }
        }
    }

    public void render(float x, float y, float z, int flags) {
        // Bracketed by the same call with (x, y, z) and then (-x, -y, -z); if render throws, the
        // second call is skipped.
        Tessellator.field_78398_a.func_78372_c(x, y, z);
        render(flags);
        Tessellator.field_78398_a.func_78372_c(-x, -y, -z);
    }

}
