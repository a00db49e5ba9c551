/*
 * Keeps a list of effects and calls update or render on each one in list order. Creating a manager
 * installs it as the given world's effectManager.
 */
package unnamed;

import java.util.ArrayList;

public final class EffectManager 
{
	private ArrayList<Effect> effects = new ArrayList<Effect>();
	
	public EffectManager(World world)
	{
		world.effectManager = this;
	}
	
	public final void removeEffect(Effect effect)
	{
		effects.remove(effect);
	}
	
	public final void addEffect(Effect effect)
	{
		effects.add(effect);
	}
	
	public final void updateAll()
	{
		// The indexed loop lets effects remove themselves during update.
		for (int i = 0; i < effects.size(); i++)
		{
			effects.get(i).update();
		}
	}
	
	public final void renderAll()
	{
		for (int i = 0; i < effects.size(); i++)
		{
			effects.get(i).render();
		}
	}
}
