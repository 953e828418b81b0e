/* Stand-in for the device's GPU on the test host (see README): every GL call succeeds and draws nothing. */
package host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlStandIn {
    /** Shaders and programs get non-zero ids and report that they compiled and linked. */
    public static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int param = (Integer) args[1];
                if (param == GL20.GL_COMPILE_STATUS || param == GL20.GL_LINK_STATUS) ((IntBuffer) args[2]).put(0, 1);
                return null;
            }
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
            return zero(method.getReturnType());
        });
    }

    /** The GL10 the renderer callbacks are handed; it reports OpenGL ES 2.0. */
    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : zero(method.getReturnType()));
    }

    private static Object zero(Class<?> type) {
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == String.class) return "";
        return null;
    }
}
