/*
 * Loads a native library by trying files in a lib directory next to the app's cache directory,
 * then falling back to the system search path.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class NativeLibLoader
{
	/**
	 * @param libName	lib名字
	 * @return 是否加载成功
	 */

    public static boolean loadLibrary(String libName, Context context){
        String libPath = "";
        try{
            // Takes the parent of the cache path. For example, /data/data/app/cache gives
            // /data/data/app/lib/. If this throws, the package data directory is used instead.
            String str = context.getCacheDir().toString();
            if(str.endsWith("/")){
                str = str.substring(0, str.length()-2);
            }
            int nIdx = str.lastIndexOf('/');
            if(-1!=nIdx){
                libPath = str.substring(0, nIdx);
                libPath = libPath + "/lib/";
            }
        }catch(Throwable t){
            libPath = "/data/data/"+context.getPackageName()+"/";
            t.printStackTrace();
        }

        // An empty path means no slash was found, so only the system search is tried.
        if(libPath.length()==0){
            try{
                System.loadLibrary(libName);
            }catch(Throwable t){
                t.printStackTrace();
                return false;
            }
            return true;
        }

        boolean successed = false;
        if(new File(libPath + libName).exists()){
            try{
                System.load(libPath + libName);
                successed = true;
            }catch(Throwable t){
                t.printStackTrace();
            }
        }

        // Name variants are tried in order: as given, with .so appended, then with lib prefixed,
        // so "foo" tries foo, foo.so and libfoo.so. Each variant is loaded only if its file
        // exists.
        String realName = libName;
        if(!successed&&!libName.endsWith(".so")){
            realName = libName + ".so";
            if(new File(libPath + realName).exists()){
                try{
                    System.load(libPath + realName);
                    successed = true;
                }catch(Throwable t){
                    t.printStackTrace();
                }
            }
        }

        if(!successed&&!realName.startsWith("lib")){
            realName = "lib" + realName;
            if(new File(libPath + realName).exists()){
                try{
                    System.load(libPath + realName);
                    successed = true;
                }catch(Throwable t){
                    t.printStackTrace();
                }
            }
        }

        // The last resort is the system loader with the bare name. The return value tells whether
        // any attempt succeeded.
        if(!successed){
            try{
                System.loadLibrary(libName);
                successed = true;
            }catch(Throwable t){
                t.printStackTrace();
            }
        }

        return successed;
    }

}
