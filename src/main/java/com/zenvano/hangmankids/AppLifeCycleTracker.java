package com.zenvano.hangmankids;

//La Idea principal es poder controlar el ciclo de vida de las
//actividades para de esa manera detener la musica cuando la app
//pase a ser detenida
class AppLifeCycleTracker
{
    private static final AppLifeCycleTracker ourInstance = new AppLifeCycleTracker();

    private int activedActivities = 0;

    public static AppLifeCycleTracker getInstance()
    {
        return ourInstance;
    }

    void ActivityStart()
    {
        activedActivities++;
    }
    void ActivityStop()
    {
        // Music stops only when no tracked activity remains started, so moving between screens
        // keeps it playing.
        activedActivities--;

        if(activedActivities == 0)
        {
            SoundManager.getInstance().MusicLoopStop();
        }
    }
}
