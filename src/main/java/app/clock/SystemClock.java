/*
 * Supplies wall-clock time in milliseconds through the Clock interface, using one lazily created
 * shared instance of this class.
 */
package app.clock;

public class SystemClock implements Clock{

    private static SystemClock instance;

    private SystemClock(){

    }


    public static SystemClock getInstance(){

        if(instance == null){
            instance=new SystemClock();
        }

        return instance;
    }

    @Override
    public long currentTimeMillis() {

        return System.currentTimeMillis();
    }

}
