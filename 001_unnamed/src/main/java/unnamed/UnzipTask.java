/*
 * Background job that extracts a downloaded zip into the folder given by getResourceDir, the same
 * folder isResourceReady inspects; a ResourceUnzipCallback then deletes the zip and reports the
 * outcome.
 */
package unnamed;

class UnzipTask
  implements Runnable
{
  final SpecialVoipResourceDownloader owner;
  final String zipPath;
  final String resourceName;
  
  UnzipTask(final SpecialVoipResourceDownloader owner, final String zipPath, final String resourceName)
  {
    this.owner = owner;
    this.zipPath = zipPath;
    this.resourceName = resourceName;
  }
  
  @Override
  public void run()
  {
    final ResourceUnzipCallback callback = new ResourceUnzipCallback(this);
    final String path = SpecialVoipResourceDownloader.getResourceDir(this.resourceName);
    FileDownloader.inflateZipfile(this.zipPath, path, callback);
  }
}
