/*
 * Base class for effects, whose update and render EffectManager calls on each pass.
 */
package unnamed;

public abstract class Effect 
{
	EffectManager manager;
	
	public Effect(EffectManager manager)
	{
		this.manager = manager;
	}
	
	public abstract void update();
	public abstract void render();
}
