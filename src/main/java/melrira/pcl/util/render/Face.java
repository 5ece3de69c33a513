/*
 * Holds a polygon as an ordered Vertex list and applies each setter or transform to every vertex
 * in it, returning the face for chaining. Vertices are changed in place, so anything sharing those
 * Vertex objects sees the change; copy() gives an independent face. normal() reads the first three
 * vertices, and quad() builds four-vertex rectangles.
 */
package melrira.pcl.util.render;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrira.pcl.util.vec.Vector;

/**
 * A face is a surface created by 3 or more vertices that have all
 * been placed (or arranged) onto the same plane (n-gon).
 */
public class Face {

    /**
     * Ordered vertex list; its order sets the winding that normal() reads. Whatever list a
     * constructor receives is stored as is, not copied.
     */
    public List<Vertex> vertices;

    public Face() {
        vertices = new ArrayList<>();
    }

    public Face(List<Vertex> vertices) {
        this.vertices = vertices;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so addVertex on a face built
     * here, including every face from quad(), throws UnsupportedOperationException.
     */
    public Face(Vertex...vertices) {
        this(Arrays.asList(vertices));
    }

    public Face addVertex(Vertex vert) {
        vertices.add(vert);
        return this;
    }

    /**
     * Only uv[0] and uv[1] are read; i must be a valid vertex index.
     */
    public Face setVertexUV(int i, float[] uv) {
        vertices.get(i).setUV(uv[0], uv[1]);
        return this;
    }

    /**
     * uvs needs at least one row per vertex, each of length two or more, or an
     * ArrayIndexOutOfBoundsException is thrown part way, leaving earlier vertices already updated.
     */
    public Face setVertexUVs(float[][] uvs) {
        for (int i = 0; i < vertices.size(); i++)
            vertices.get(i).setUV(uvs[i][0], uvs[i][1]);
        return this;
    }

    public Face setBrightness(int brightness) {
        for (Vertex vert : vertices)
            vert.setBrightness(brightness);
        return this;
    }

    public Face setRGBA(int rgba) {
        for (Vertex vert : vertices)
            vert.setRGBA(rgba);
        return this;
    }

    public Face setRGBA(int r, int g, int b, int a) {
        for (Vertex vert : vertices)
            vert.setRGBA(r, g, b, a);
        return this;
    }

    public Face setColor(Color color) {
        for (Vertex vert : vertices)
            vert.setColor(color);
        return this;
    }

    public Face setColor(int r, int g, int b) {
        for (Vertex vert : vertices)
            vert.setColor(r, g, b);
        return this;
    }

    public Face setColor(int rgb) {
        for (Vertex vert : vertices)
            vert.setColor(rgb);
        return this;
    }

    public Face setAlpha(int alpha) {
        for (Vertex vert : vertices)
            vert.setAlpha(alpha);
        return this;
    }

    public Face offset(double x, double y, double z) {
        for (Vertex vert : vertices)
            vert.add(x, y, z);
        return this;
    }

    public Face offset(Vector vec) {
        for (Vertex vert : vertices)
            vert.add(vec);
        return this;
    }

    public Face rotateX(Vector center, double angle) {
        for (Vertex vert : vertices)
            vert.rotateX(center, angle);
        return this;
    }

    public Face rotateY(Vector center, double angle) {
        for (Vertex vert : vertices)
            vert.rotateY(center, angle);
        return this;
    }

    public Face rotateZ(Vector center, double angle) {
        for (Vertex vert : vertices)
            vert.rotateZ(center, angle);
        return this;
    }

    /**
     * Calculates the normal of this face.
     * Note: This method assumes this face has at least 3 vertices, as well has
     * all vertices placed onto the same planar surface.
     */
    public Vector normal() {
        // Edges run from vertex 1 to vertices 0 and 2; for quad(w, h) these are (0, h, 0) and (w,
        // 0, 0), whose cross product lies along the z axis. Fewer than three vertices throws
        // IndexOutOfBoundsException.
        Vector vec0 = vertices.get(0).copy().subtract(vertices.get(1));
        Vector vec1 = vertices.get(2).copy().subtract(vertices.get(1));
        return vec1.cross(vec0).normalize();
    }

    public int vertexCount() {
        return vertices.size();
    }

    public Face copy() {
        // Each vertex is copied into a new ArrayList, so the copy is independent and, unlike a
        // face built from varargs, can grow.
        ArrayList<Vertex> verts = new ArrayList<>();
        for (Vertex vert : vertices)
            verts.add(vert.copy());
        return new Face(verts);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("face[");
        for (Vertex vert : vertices)
            sb.append(vert.position());
        sb.append("]");
        return sb.toString();
    }

    /**
     * Creates a quad face with the given width and height.
     */
    public static Face quad(double w, double h) {
        // Corners run top-left, bottom-left, bottom-right, top-right in the z = 0 plane,
        // counterclockwise seen from +z, with the face hanging down and right from the origin.
        Vertex tl = new Vertex(0, 0, 0);
        Vertex bl = new Vertex(0, -h, 0);
        Vertex br = new Vertex(w, -h, 0);
        Vertex tr = new Vertex(w, 0, 0);
        return new Face(tl, bl, br, tr);
    }

    /**
     * Creates a quad face with the given width, height, and origin.
     */
    public static Face quad(double w, double h, double x, double y, double z) {
        Vertex tl = new Vertex(x, y, z);
        Vertex bl = new Vertex(x, y - h, z);
        Vertex br = new Vertex(x + w, y - h, z);
        Vertex tr = new Vertex(x + w, y, z);
        return new Face(tl, bl, br, tr);
    }

}
