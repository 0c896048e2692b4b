/*
 * Declares the control calls for playback, volume and mute on a CyberGarage UPnP Device, which
 * every method takes as its target; commands return boolean, and queries return int or String.
 */
package info.garnolio.dlna.inter;

import org.cybergarage.upnp.Device;

public interface IController {


    int getMaxVolumeValue(Device device);

    int getVoice(Device device);

    int getMinVolumeValue(Device device);

    boolean setVoice(Device device, int value);

    boolean seek(Device device, String position);

    String getTransportState(Device device);

    String getPositionInfo(Device device);

    String getMediaDuration(Device device);

    boolean stop(Device device);

    boolean play(Device device, String Select_Builder);

    boolean pause(Device device);

    boolean goon(Device device, String Select_Builder);
    
    String getMute(Device device);
    
    boolean setMute(Device device, String cm);


}
