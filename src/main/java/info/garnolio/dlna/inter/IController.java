package info.garnolio.dlna.inter;

import org.cybergarage.d.f;

public interface IController {


    int getMaxVolumeValue(f s);

    int getVoice(f s);

    int getMinVolumeValue(f s);

    boolean setVoice(f s, int value);

    boolean seek(f s, String position);

    String getTransportState(f s);

    String getPositionInfo(f s);

    String getMediaDuration(f s);

    boolean stop(f s);

    boolean play(f s, String Select_Builder);

    boolean pause(f s);

    boolean goon(f s, String Select_Builder);
    
    String getMute(f s);
    
    boolean setMute(f s, String cm);


}
