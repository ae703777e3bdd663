/*
 * Builder over a given proto message that adds only the ProtoMessageView type; all behaviour is
 * inherited.
 */
package unnamed;

public final class ClientSettings
  extends BaseClientBuilder
  implements ProtoMessageView
{
  public ClientSettings(BaseProtoMessage paramBaseProtoMessage)
  {
    super(paramBaseProtoMessage);
  }
}
